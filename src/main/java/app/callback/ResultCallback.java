/*
 * Callback for progress and failure reports, each with the a_2 object and an int code;
 * onFailureMessage also carries text.
 */
package app.callback;

public interface ResultCallback {

    void onProgress(com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 rewardGate, int code);

    void onFailure(com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 rewardGate, int code);

    void onFailureMessage(com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 rewardGate, int code, String message);
}
