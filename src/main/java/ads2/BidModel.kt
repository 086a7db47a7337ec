/*
 * Immutable value holding one bid's fields, compared and copied by value.
 */
package ads2

data class BidModel(
    val id: String,
    val impid: String,
    val price: Double,
    val burl: String,
    val crid: String,
    val adm: String,
    val mtype: Int,
    val ext: BidExtension,
)
