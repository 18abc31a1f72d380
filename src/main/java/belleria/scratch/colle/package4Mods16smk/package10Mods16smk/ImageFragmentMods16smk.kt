/*
 * Shows one image from the app's assets for the list entry chosen by positionListMods16smk. The
 * constructor values go into the arguments bundle in init, and onCreate reads them back from
 * there, so a fragment rebuilt by the system gets the same values. When the view is created, the
 * JSON list is read from assets and parsed with Gson. The entry at positionListMods16smk then
 * gives the file name that Glide loads into the ImageView.
 */
package belleria.scratch.colle.package4Mods16smk.package10Mods16smk

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import belleria.scratch.colle.R
import java.io.IOException
import java.nio.charset.Charset

class ImageFragmentMods16smk(var positionListMods16smk: Int, var positionMods16smk: Int) : Fragment() {

    // The system re-creates a restored fragment through this constructor and hands back its arguments.
    constructor() : this(0, 0)

    init {
        arguments = bundleOf("positionList" to positionListMods16smk, "position" to positionMods16smk)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments, not the constructor fields, lets a fragment built through the
        // no-argument constructor pick up its bundled values instead of the zeros from init.
        positionListMods16smk = requireArguments().getInt("positionList")
        positionMods16smk = requireArguments().getInt("position")
    }

    override fun onCreateView(inflater: LayoutInflater, containerMods16smk: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_mods16smk, containerMods16smk, false)
    }


    override fun onViewCreated(viewMods16smk: View, savedInstanceState: Bundle?) {

        // The whole JSON file is read and parsed again on every view creation; nothing is cached
        // between calls.
        val modsMods16smk = getModsMods16smk()

        val imgMods16smk = viewMods16smk.findViewById<ImageView>(R.id.imgModFragment_mods16smk)
        val imgUri = "file:///android_asset/" + "watercourse/" + modsMods16smk[positionListMods16smk].imagesMods16smk

        Glide
            .with(requireContext())
            .load(Uri.parse(imgUri))
            .into(imgMods16smk)

        super.onViewCreated(viewMods16smk, savedInstanceState)
    }

    // Метод для чтения JSON-файла из директории assets
    fun loadJSONFromAssetMods16smk(contextMods16smk: Context): String? {
        val jsonString: String
        try {
            val isMods16smk = contextMods16smk.assets.open("penmanship.json")
            // The buffer is sized from available() and filled by a single read(), then decoded
            // with the platform default charset.
            val sizeMods16smk = isMods16smk.available()
            val buffer = ByteArray(sizeMods16smk)
            isMods16smk.read(buffer)
            isMods16smk.close()
            jsonString = String(buffer, Charset.defaultCharset())
        } catch (ex: IOException) {
            ex.printStackTrace()
            // Any IOException, such as a missing asset, turns into a null result instead of
            // propagating.
            return null
        }

        Log.d("JsonDebug", "json get")
        return jsonString
    }

    fun getModsMods16smk(): MutableList<ModMods16smk> {
        // Чтение JSON данных
        val jsonData = loadJSONFromAssetMods16smk(requireContext())

        // Десериализация JSON в список объектов ModMods16smk
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<ModMods16smk> type, which
        // erasure would otherwise drop, so Gson builds ModMods16smk objects rather than maps.
        val type = object : TypeToken<List<ModMods16smk>>() {}.type
        // The parsed list is copied into a new mutable list before it is returned.
        return gson.fromJson<List<ModMods16smk>>(jsonData, type).toMutableList()
    }

}
