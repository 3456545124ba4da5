/*
 * Suggests university names for one country while the user types, fetching them from a geo web
 * service. Each filter pass makes a blocking request for the typed text and turns the results into
 * label strings. It also records each label's id in a map, which getUniversityKey reads to turn a
 * chosen name back into its id. publishResults then replaces the adapter's items with those
 * labels, or with a single "no result" entry when nothing usable came back.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.model.geo.GeoResult
import com.zenneto.data.parser.ParserGeo
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Geo

/**
 * The resource id is -1 because getView inflates its own row layout instead of relying on
 * ArrayAdapter's.
 */
class Ad_University(private val mCountry: String) : ArrayAdapter<String>(AumApp.context, -1), Filterable {

    private val mInflater = LayoutInflater.from(AumApp.context)
    /**
     * Maps labels to ids across all queries and is never cleared; if a label comes back with
     * another id, the later id wins.
     */
    private val universitiesHashMap = HashMap<String, String>()

    private var isModif = false
    fun setModif(isModif: Boolean) {
        this.isModif = isModif
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var result = convertView
        // Reuses the recycled row when one is given and inflates a new one only otherwise.
        if (result == null)
            result = mInflater.inflate(R.layout.item_textview, parent, false)

        result?.findViewById<TextView>(R.id.text)?.text = getItem(position)

        return result!!
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                setModif(true)

                val query = mutableListOf<String>()
                var universities: List<GeoResult> = mutableListOf()

                if (constraint != null) {
                    // Android runs performFiltering on a worker thread, which lets the blocking
                    // execute call below run without stalling the UI.
                    val ws = HttpsClient.getInstance().createApiService(S_Geo::class.java)
                    val cb = ws.getUniversity(mCountry, constraint.toString())

                    try {
                        val response = cb.execute()
                        if (response.isSuccessful && response.body() != null) {
                            val result = response.body()
                            universities = ParserGeo.parseGeoUniversities(result?.data)
                            query.addAll(GeoResult.getStrings(universities))

                            for (university in universities)
                                universitiesHashMap.put(university.label, university.id)
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The placeholder is an ordinary item with no id in the map, so getUniversityKey
                // returns null if it is picked.
                if (query.isEmpty()) query.add(AumApp.getString(R.string.no_result))

                val result = FilterResults()
                result.values = query
                result.count = query.size

                return result
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                clear()

                // The unchecked cast holds because performFiltering always stores a List<String>
                // in values.
                for (temp in results.values as List<String>)
                    add(temp)

                if (results.count > 0) notifyDataSetChanged()
                else notifyDataSetInvalidated()
            }
        }
    }

    /**
     * Returns null for any name that never appeared in a successful response.
     */
    fun getUniversityKey(name: String) = universitiesHashMap.get(name)
}
