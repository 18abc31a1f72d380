/*
 * Shows the full mod list from the bundled JSON in a vertical RecyclerView and links to the
 * favorites screen. The scroll offset is saved in shipmaster.modsPositionMods16smk on pause and
 * replayed as a smooth scroll when the view is rebuilt. The order matters: the recycler must be
 * found and given its adapter in onViewCreated before onPause reads its offset, because
 * recyclerViewMods16smk is lateinit.
 */
package belleria.scratch.colle.package2Mods16smk.package8Mods16smk

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import belleria.scratch.colle.R
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.HomeAdapterMods16smk
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.shipmaster
import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk

import java.io.IOException
import java.nio.charset.Charset

class FirstFragmentMods16smk : Fragment() {

    var checkMods16smk:Boolean = false
    lateinit var recyclerViewMods16smk: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val modsMods16smk = getModsMods16smk()
        checkMods16smk = true

        recyclerViewMods16smk = requireView().findViewById(R.id.recyclerView_mods16smk)

        setAdapterEnMods16smk(modsMods16smk)
        Log.d("Scroll", recyclerViewMods16smk.scrollState.toString())
        // Scrolls by the pixel offset that onPause recorded, counted from the top of a freshly
        // bound list, so the user returns roughly where they left off.
        recyclerViewMods16smk.smoothScrollBy(0, shipmaster.modsPositionMods16smk)
        requireView().findViewById<TextView>(R.id.txtFavorites_mods16smk).setOnClickListener {
            findNavController().navigate(R.id.action_firstFragment_to_secondFragment)
        }
    }

    override fun onPause() {
        // computeVerticalScrollOffset gives pixels from the top, which is the unit smoothScrollBy
        // above expects.
        shipmaster.modsPositionMods16smk = recyclerViewMods16smk.computeVerticalScrollOffset()
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mod_mods16smk, container, false)
    }

    fun loadJSONFromAssetMods16smk(contextMods16smk: Context):String? {
        var jsonMods16smk: String? = null
        try {
            val isMods16smk = contextMods16smk.assets.open("penmanship.json")
            // available() is taken as the full asset size and one read fills the buffer. The bytes
            // are then decoded with the platform default charset.
            val sizeMods16smk = isMods16smk.available()
            val bufferMods16smk = ByteArray(sizeMods16smk)
            isMods16smk.read(bufferMods16smk)
            isMods16smk.close()
            jsonMods16smk = bufferMods16smk.toString(Charset.defaultCharset())
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        Log.d("AppDebug", "json get")
        return jsonMods16smk
    }

    fun getModsMods16smk(): MutableList<ModMods16smk> {
        val modsJsonMods16smk:String? = loadJSONFromAssetMods16smk(requireContext())
        // The type token lets Gson build a typed List<ModMods16smk>, which is copied into a
        // mutable list for the adapter.
        val modslistMods16smk:List<ModMods16smk> = Gson().fromJson(modsJsonMods16smk, ModsListTypeMods16smk().type)
        return modslistMods16smk.toMutableList()
    }

    fun setAdapterEnMods16smk(modsListMods16smk: List<ModMods16smk>) {
        val context = requireContext()
        val adapterMods16smk: HomeAdapterMods16smk =
            HomeAdapterMods16smk(context, modsListMods16smk, findNavController())
        // Holds back restoring the recycler's saved state until the adapter has items, so a saved
        // position is not applied to an empty list.
        adapterMods16smk.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        val layoutManagerMods16smk = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerViewMods16smk.adapter = adapterMods16smk
        recyclerViewMods16smk.layoutManager = layoutManagerMods16smk
    }

}
