/*
 * Holds one JSON entry, filled by Gson from the annotated keys; as a data class it compares by all
 * four fields.
 */
package belleria.scratch.colle.package4Mods16smk.package10Mods16smk

import com.google.gson.annotations.SerializedName

data class ModMods16smk(
    @SerializedName("clcte8f2")
    var imagesMods16smk: String,
    @SerializedName("clcte8t3")
    var fileMods16smk: String,
    @SerializedName("clcte8d4")
    var title_defMods16smk: String,
    @SerializedName("clcte8i1")
    var desc_defMods16smk: String,
)
