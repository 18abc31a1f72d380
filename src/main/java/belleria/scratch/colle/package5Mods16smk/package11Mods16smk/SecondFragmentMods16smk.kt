/*
 * Lists the saved favourites in a vertical RecyclerView and keeps the scroll position between
 * visits. Each view creation loads the list from SelectedDBMods16smk and builds a
 * FavoritesAdapterMods16smk. It then scrolls by the pixel offset stored in
 * shipmaster.selectedPositionMods16smk. onPause writes the current offset back to that same field,
 * so the two methods share it as state. Tapping the text view navigates to the first fragment.
 */
package belleria.scratch.colle.package5Mods16smk.package11Mods16smk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belleria.scratch.colle.R
import belleria.scratch.colle.package1Mods16smk.package7Mods16smk.FavoritesAdapterMods16smk
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.shipmaster
import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk
import java.util.LinkedList

class SecondFragmentMods16smk : Fragment() {

    /**
     * Replaced by the stored list in each onViewCreated; this empty list only holds until then.
     */
    var modsListMods16smk: List<ModMods16smk> = LinkedList()
    var checkMods16smk: Boolean = false

    /**
     * Assigned in onViewCreated, and onPause reads it, so the view must be created before the
     * fragment pauses.
     */
    lateinit var recyclerViewMods16smk: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, containerMods16smk: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_selected_mods16smk, containerMods16smk, false)
    }

    override fun onViewCreated(viewMods16smk: View, savedInstanceState: Bundle?) {

        // loading From DB
        modsListMods16smk = SelectedDBMods16smk.getModsMods16smk()

        recyclerViewMods16smk = requireView().findViewById(R.id.recyclerView_mods16smk)
        // The RecyclerView must be found first, because setAdapterEnMods16smk attaches the adapter
        // and layout manager to it.
        setAdapterEnMods16smk(modsListMods16smk)
        checkMods16smk = true

        // scroll
        recyclerViewMods16smk.smoothScrollBy(0, shipmaster.selectedPositionMods16smk)

        super.onViewCreated(viewMods16smk, savedInstanceState)

        // Переходим на первый фрагмент
        val textMods16smk = requireView().findViewById<TextView>(R.id.txtMods_mods16smk)
        textMods16smk.setOnClickListener {
            findNavController().navigate(R.id.action_secondFragment_to_firstFragment)
        }
    }

    fun setAdapterEnMods16smk(modsListMods16smk: List<ModMods16smk>) {
        // получаем контекст
        val contextMods16smk = requireContext()
        // The adapter receives a fresh mutable copy, so its changes do not alter
        // modsListMods16smk.
        val adapterMods16smk = FavoritesAdapterMods16smk(contextMods16smk, modsListMods16smk.toMutableList(), findNavController())
        // RecyclerView holds back restoring its saved layout state until the adapter has items.
        adapterMods16smk.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // определяем менеджер компоновки
        val layoutManMods16smk = LinearLayoutManager(contextMods16smk, LinearLayoutManager.VERTICAL, false)

        recyclerViewMods16smk.adapter = adapterMods16smk

        recyclerViewMods16smk.layoutManager = layoutManMods16smk

        // From the top, so that the scroll by the saved pixel offset in onViewCreated lands where it was.
        recyclerViewMods16smk.scrollToPosition(0)
    }

    override fun onPause() {
        // positions.. offsets..
        shipmaster.selectedPositionMods16smk =
            recyclerViewMods16smk.computeVerticalScrollOffset()

        super.onPause()
    }

}
