/*
 * Names the two HTTP verbs available here, GET and POST.
 */
package ads2;

public enum HttpMethod {
    GET,
    POST
}
