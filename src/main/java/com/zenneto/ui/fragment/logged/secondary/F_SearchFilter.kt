/*
 * Builds a search-filter screen from the rows listed in the stored Config's pageSearch, and
 * persists every choice in sharedPref under "Pref_Filter_" plus the field id. init() rebuilds the
 * whole list whenever the fragment is shown, reset, toggled into or out of geolocation, or given a
 * new country or city. Text fields and wheel pickers write straight to sharedPref, while list-type
 * rows open minor fragments through mActivity.toMinorFrag; the setSelected* methods write those
 * picks back. Regions and departements come from the S_Geo service asynchronously, and a
 * successful regions response chains into the departement request for the stored region. mActivity
 * and layoutView are filled in onCreateView and onActivityCreated, and every other method reads
 * views through them.
 */
package com.zenneto.ui.fragment.logged.secondary

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.aigestudio.wheelpicker.WheelPicker
import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.event.GeolocReady
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.geo.GeoResult
import com.zenneto.data.parser.ParserGeo
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmConfig.Config
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Geo
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.RecyclerViewCustom
import com.zenneto.ui.fragment.base.F_BaseEvent
import com.zenneto.ui.fragment.logged.menu.F_Search
import com.zenneto.util.LocationUtils
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils

import java.util.Locale

import org.greenrobot.eventbus.Subscribe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_SearchFilter :F_BaseEvent() {

    private lateinit var mActivity:  Ac_Logged
    private lateinit var layoutView: View

    private var mConfig:  Config?  = null
    private var mAccount: Account? = null

    /**
     * Collects each EditText that init() creates so that onHiddenChanged can close the soft
     * keyboard for all of them when the screen is hidden.
     */
    private val viewsEdittext = ArrayList<View>()

    /**
     * Arrow of the latest location row that was allowed to open its picker; a following location
     * row whose predecessor has no value shakes this arrow when tapped, to point at the field that
     * must be filled first.
     */
    private var arrowAbove:      View?  = null
    /**
     * Stops a second tap, from the search button or the toolbar arrow, from popping the back stack
     * twice; init() clears it each time the screen is rebuilt.
     */
    private var mBackPressedCalled = false

    private lateinit var getRegionsCallback:       BaseCallback<ApiReturn>
    private lateinit var getDepartementsCallback : BaseCallback<ApiReturn>

    /**
     * mRegions and mRegionsString are assigned together in the regions callback and keep the same
     * order, so a non-empty mRegionsString implies mRegions is non-null; both stay null until the
     * first successful response.
     */
    private var mRegions:       ArrayList<GeoResult>? = null
    private var mRegionsString: ArrayList<String>? = null
    private var mDepartements:  ArrayList<GeoResult>? = null

    override fun initCallbacks() {

        // On success, parses the regions, derives their labels for the picker lists, then requests
        // departements, so the departement call always follows a region list for the same country;
        // any other action string is ignored.
        getRegionsCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // The response is mapped to an action string, and only "CallbackSuccess" is acted
                // on in this class.
                val action = AumCallback.BaseCallback.onResponse(response)

                when (action) {
                    "CallbackSuccess" -> {
                        val ar = response.body()
                        mRegions = ParserGeo.parseGeoRegions(ar?.data)

                        // The !! assumes the parser returned a list; a null result would throw
                        // here.
                        mRegionsString = GeoResult.getStrings(mRegions!!)

                        enableDepartement()
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })

        // Only stores the parsed departements; nothing is redrawn, and the list is read when the
        // "subregion" row is tapped.
        getDepartementsCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {

                val action = AumCallback.BaseCallback.onResponse(response)
                when (action) {
                    "CallbackSuccess" -> {

                        val ar = response.body()
                        mDepartements = ParserGeo.parseGeoDepartements(ar?.data)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {

        // The search button leaves this screen and asks the search fragment to run again with the
        // filters applied.
        layoutView.findViewById<TextView>(R.id.filter_search).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed(true)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Kept in a field because every other method finds its views through it, so it must be set
        // before init() or the click listeners run.
        layoutView = inflater.inflate(R.layout.f_search_filter, container, false)
        return layoutView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned before the super call; initCallbacks passes mActivity into both BaseCallbacks,
        // so it has to run after this assignment.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        // Each is read once from its own Realm and may be null if that Realm holds no row;
        // mAccount is later dereferenced with !! in the university, doublepicker and enableRegion
        // code.
        mConfig  = mActivity.realmConfig.where(Config::class.java).findFirst()
        mAccount = mActivity.realm.where(Account::class.java).findFirst()

        setToolbar()

        //geoloc toggle
        layoutView.findViewById<SwitchCompat>(R.id.filter_switch_geoloc)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                // On either state the flag is stored and init() rebuilds the rows, because
                // location fields are hidden while geolocation is on.
                override fun onCheckedChanged(buttonView : CompoundButton?, isChecked: Boolean) {

                    //activé
                    if(isChecked) {

                        //demarre la geoloc
                        if(ContextCompat.checkSelfPermission(AumApp.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(AumApp.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            // Both fine and coarse location must already be granted before
                            // location is started; otherwise the activity is asked to explain and
                            // request them with request code 101.
                            mActivity.location()
                        else {

                            mActivity.permissionExplanation(
                                arrayOf(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ), 101
                            )
                        }

                        // If a fix is already available the city label is filled at once;
                        // otherwise onGeolocReady fills it when the GeolocReady event arrives.
                        if(mActivity.geolocReady)
                            setCityGeoloc()

                        val editor = sharedPref.edit()
                        // A stored true means geolocation is on, despite the "No" in the key;
                        // init() reads this same key to skip location fields.
                        editor.putBoolean("Pref_No_Filter_Geoloc", true)
                        editor.apply()
                    }
                    //desactivé
                    else {
                        //reinit region text
                        layoutView.findViewById<TextView>(R.id.filter_city_geoloc).text = ""

                        val editor = sharedPref.edit()
                        editor.putBoolean("Pref_No_Filter_Geoloc", false)
                        editor.apply()
                    }

                    // The rebuild runs after the flag is saved, so the skip test in init() sees
                    // the new state.
                    init()
                }
            })

        // Setting isChecked to true fires the listener above, which calls init() and may start
        // location, so the rows can be built here and again just below.
        val noGeoloc = sharedPref.getBoolean("Pref_No_Filter_Geoloc", false)
        if(noGeoloc)
            layoutView.findViewById<SwitchCompat>(R.id.filter_switch_geoloc).isChecked = true

        // A hidden fragment is not built now; onHiddenChanged(false) builds it when it is shown.
        if(!isHidden)
            init()
    }


    private fun setToolbar()
    {
        // The toolbar is fetched from the layout each time it is used, so every lookup resolves
        // the same view.
        mActivity.setSupportActionBar(layoutView .findViewById(R.id.toolbar))
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null

        //pas de bouton retour en tablette paysage
        if(!UIUtils.isTabletLandscape()) {

            // The back arrow is skipped on landscape tablets; elsewhere it leaves without
            // re-running the search.
            layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)

            layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onBackPressed(false)
                }
            })
        }

        // Needed for onCreateOptionsMenu to be called, which adds the reset item.
        setHasOptionsMenu(true)
    }

    /**
     * Showing again rebuilds the rows so values picked in minor fragments appear; hiding closes
     * the keyboard for the collected text fields.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden) {

            init()
        }
        else {

            if(viewsEdittext.size > 0) {
                // The spread operator passes the list as the vararg views of closeKeyboard.
                UIUtils.closeKeyboard(activity, *viewsEdittext.toTypedArray())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_filter, menu)
    }

    /**
     * The reset item is consumed here and returns true; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.menu_reinit -> {
                reinitFilter()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }




    /**
     * Redraws the filter list from config and sharedPref: each relationship with a displaySearch
     * becomes a row whose kind depends on its type string, and its current value is read back from
     * "Pref_Filter_" plus the field id.
     */
    private fun init() {

        mBackPressedCalled = false

        //toggle geoloc
        if(layoutView.findViewById<SwitchCompat>(R.id.filter_switch_geoloc).isChecked)
            // When the switch is on, the city label is refreshed from the current location before
            // the rows are drawn.
            setCityGeoloc()

        //region
        enableRegion()

        // Existing rows are dropped first so repeated calls never duplicate them.
        layoutView.findViewById<LinearLayout>(R.id.filter_content).removeAllViews()

        // Config is queried again instead of using mConfig, so the rows follow whatever Config row
        // Realm returns at this moment.
        val pageSearch = mActivity.realmConfig.where(Config::class.java).findFirst()?.pageSearch

        pageSearch?.let { pageSearch1
            ->

            var addSeparator = true

            // An index loop is used because a location row inspects the relationship just before
            // it; addSeparator gives the first text or label row of a section its separator
            // layout.
            for(index in 0 until pageSearch1.relationships.size) {

                val relationship = pageSearch1.relationships[index]

                // Relationships without a displaySearch are not filterable and get no row.
                if (relationship?.field?.displaySearch == null)
                    continue

                //en geoloc, les champs de localisation ne sont pas affichés
                if (relationship.field != null && relationship.field!!.location && sharedPref.getBoolean("Pref_No_Filter_Geoloc", false))
                    // A type string matching none of the branches below yields no row.
                    continue
                var type = relationship.field?.displaySearch?.type ?: continue


                when(type) {

                    "textfield"         ->
                    {
                        // Only the first row after a section break uses the separator layout;
                        // addSeparator is then false until a doublepicker sets it back.
                        val view = if(addSeparator) {
                            addSeparator = false
                            View.inflate(context, R.layout.bloc_search_filter_edittext_separator, null)
                        }
                        else View.inflate(context, R.layout.bloc_search_filter_edittext, null)

                        val mEdittext = view.findViewById<EditText>(R.id.view_edittext)
                        mEdittext.hint = relationship.field !!.displaySearch!!.label

                        // The saved text is set before the watcher is attached, so restoring it
                        // does not write the value back.
                        mEdittext.setText(sharedPref.getString("Pref_Filter_" + relationship.field !!.id !!, ""))

                        mEdittext.addTextChangedListener(object : TextWatcher {

                            // Every keystroke overwrites the stored value, so the pref always
                            // holds the field's full current text.
                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                val editor = sharedPref.edit()
                                editor.putString("Pref_Filter_" + relationship.field?.id!!, s.toString())
                                editor.apply()
                            }
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                            override fun afterTextChanged(s: Editable) {}
                        })

                        viewsEdittext.add(mEdittext)

                        layoutView.findViewById<LinearLayout>(R.id.filter_content).addView(view)
                    }

                    //blocLabel avec nb d'elements
                    "picker", "checkboxes", "city" ->
                    {
                        // Picker, checkboxes and city rows share one label layout that shows how
                        // many values are chosen.
                        val view = if(addSeparator) {
                            addSeparator = false
                            View.inflate(context, R.layout.bloc_search_filter_label_separator, null)
                        }
                        else View.inflate(context, R.layout.bloc_search_filter_label, null)

                        val title = view.findViewById<TextView>(R.id.label)
                        val nb    = view.findViewById<TextView>(R.id.nb)

                        val mArrow = view.findViewById<View>(R.id.arrow)

                        title.text = relationship.field !!.displaySearch!!.label

                        // Values are pipe-separated and the first element is not counted: "x|a|b|"
                        // splits to x, a, b and a trailing empty, which is trimmed, so truePref is
                        // a, b and the count reads 2; a plain "fr" has no pipe and reads 1.
                        val value = sharedPref.getString("Pref_Filter_" + relationship.field !!.id !!, "")
                        if(value!!.isNotEmpty()) {

                            val separator = "\\|"

                            var list = value.split(Regex(separator)).toTypedArray()
                            // indexOfLast returns -1 when every piece is empty, as for "|", so the
                            // list becomes empty and no count is shown.
                            list = list.copyOfRange(0, list.indexOfLast { it.isNotEmpty() } + 1)

                            if(list.isNotEmpty()) {

                                val truePref = list.copyOfRange(1, list.size)

                                //nombre de choix faits
                                if (value.contains("|") && truePref.isNotEmpty())
                                    // For "x|" the trimmed list is only x, so truePref is empty
                                    // and the else branch shows 1 because the value itself is not
                                    // empty.
                                    nb.text = truePref.size.toString()
                                //sinon verifie s'il y a une valeur
                                else if (value.isNotEmpty())
                                    nb.text = "1"
                            }
                        }

                        var goToMinorFrag = true

                        // A location row after the first can open its picker only when the row
                        // above has a stored value; otherwise its arrow is hidden and a tap shakes
                        // the arrow above.
                        if(relationship.field!!.location && index > 0) {

                            val relationshipAbove = pageSearch1.relationships[index-1]

                            var showArrowAbove = false

                            if(relationshipAbove?.field != null){

                                // An empty stored value leaves showArrowAbove false; any other
                                // value allows opening.
                                if(sharedPref.getString("Pref_Filter_" + relationshipAbove.field !!.id !!, "") == ""){
                                }
                                else showArrowAbove = true
                            }

                            if(showArrowAbove) {

                                goToMinorFrag = true
                                // This row becomes the target for the next location row's warning
                                // animation.
                                arrowAbove = mArrow
                            }
                            else {

                                goToMinorFrag = false
                                mArrow.visibility = View.GONE

                                // The warning listener is attached only when an earlier arrow
                                // exists; without one the row does nothing on tap.
                                if (arrowAbove != null) {

                                    view.setOnClickListener(object: View.OnClickListener {

                                        override fun onClick(v: View)
                                        {
                                            if(arrowAbove !=null)
                                                arrowAbove !!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_error_horizontal_to_left))
                                        }
                                    })
                                }
                            }
                        }
                        else if(relationship.field!!.location) {
                            // The first relationship has no predecessor, so a location row there
                            // always opens and becomes the arrow target.
                            arrowAbove = mArrow
                        }

                        if(goToMinorFrag) {

                            view.setOnClickListener(object: View.OnClickListener {

                                override fun onClick(v: View)
                                {
                                    val args = Bundle()

                                    // The field id picks which minor fragment opens and which
                                    // arguments it gets; unknown ids fall to a generic checkbox
                                    // list keyed by the id.
                                    when(relationship.field?.id) {

                                        "country" -> {
                                            args.putString("EXTRA_TITLE", relationship.field?.displaySearch?.label)
                                            args.putStringArrayList("EXTRA_LIST", mConfig?.countriesLabels)
                                            args.putString("EXTRA_TYPE", "TYPE_COUNTRY")
                                            // The stored pref holds the country key, which is
                                            // turned back into its label to preselect the list
                                            // entry.
                                            args.putString("EXTRA_DEFAULT_VALUE", mConfig?.getCountryLabelFromKey(sharedPref.getString("Pref_Filter_" + "country", "")!!))
                                            args.putBoolean("EXTRA_ADD_ALL", true)

                                            mActivity.toMinorFrag("Minor_SelectValue_FromList", args)
                                        }

                                        "region" -> {
                                            // The region list opens only after regions are loaded;
                                            // before that a tap does nothing, and getRegionLabel
                                            // below relies on mRegions being set alongside
                                            // mRegionsString.
                                            if(mRegionsString?.size ?: 0 > 0) {

                                                args.putString("EXTRA_TITLE", relationship.field?.displaySearch?.label)
                                                args.putStringArrayList("EXTRA_LIST", mRegionsString)
                                                args.putString("EXTRA_TYPE", "TYPE_REGION")
                                                args.putString("EXTRA_DEFAULT_VALUE", getRegionLabel(sharedPref.getString("Pref_Filter_" + "region", "")))
                                                args.putBoolean("EXTRA_ADD_ALL", true)

                                                mActivity.toMinorFrag("Minor_SelectValue_FromList", args)
                                            }
                                        }

                                        "region_id" -> {
                                            // Same list as "region", but the result is written to
                                            // the region_id pref by setSelectedRegionId.
                                            if(mRegionsString?.size ?: 0 > 0) {

                                                args.putString("EXTRA_TITLE", relationship.field?.displaySearch?.label)
                                                args.putStringArrayList("EXTRA_LIST", mRegionsString)
                                                args.putString("EXTRA_TYPE", "TYPE_REGION_ID")
                                                args.putString("EXTRA_DEFAULT_VALUE", getRegionLabel(sharedPref.getString("Pref_Filter_" + "region_id", "")))
                                                args.putBoolean("EXTRA_ADD_ALL", true)

                                                mActivity.toMinorFrag("Minor_SelectValue_FromList", args)
                                            }
                                        }

                                        "subregion" -> {

                                            args.putString("EXTRA_TITLE", relationship.field?.displaySearch?.label)
                                            // mDepartements may still be null here if the
                                            // departement request has not completed.
                                            args.putSerializable("EXTRA_LIST", mDepartements)

                                            mActivity.toMinorFrag("Minor_CheckboxDepartementList", args)
                                        }

                                        "city" -> {
                                            args.putString("EXTRA_TITLE",          relationship.field?.displaySearch?.label)
                                            // The city picker is scoped by region_id, not by the
                                            // region pref.
                                            args.putString("EXTRA_REGION_ID",      sharedPref.getString("Pref_Filter_" + "region_id", ""))
                                            args.putString("EXTRA_DEFAULT_VALUE",  sharedPref.getString("Pref_Filter_" + "city", ""))

                                            mActivity.toMinorFrag("Minor_SelectCity", args)
                                        }

                                        else -> {

                                            args.putString("EXTRA_TITLE", relationship.field?.displaySearch?.label)
                                            args.putString("EXTRA_KEY", relationship.field?.id)

                                            mActivity.toMinorFrag("Minor_CheckboxList", args)
                                        }
                                    }
                                }
                            })
                        }

                        layoutView.findViewById<LinearLayout>(R.id.filter_content).addView(view)
                    }

                    "university"  ->
                    {
                        // University rows always use the plain label layout and leave addSeparator
                        // unchanged.
                        val view = View.inflate(context, R.layout.bloc_search_filter_label, null)

                        val title = view.findViewById<TextView>(R.id.label)
                        val nb    = view.findViewById<TextView>(R.id.nb)

                        title.text = relationship.field?.displaySearch!!.label

                        if(sharedPref.getString("Pref_Filter_university", "")!!.isNotEmpty())
                            nb.text = "1"

                        view.setOnClickListener(object: View.OnClickListener {

                            override fun onClick(v: View)
                            {
                                val args = Bundle()
                                // Uses the account's country, not the filter's, and throws if no
                                // Account row was found.
                                args.putString("EXTRA_COUNTRY", mAccount!!.country)
                                // The university label sits under its own key, which reinitFilter
                                // also clears.
                                args.putString("EXTRA_VALUE", sharedPref.getString("Pref_No_Filter_Uninversity_Label", ""))

                                mActivity.toMinorFrag("Minor_SelectUniversity", args)
                            }
                        })

                        layoutView.findViewById<LinearLayout>(R.id.filter_content).addView(view)
                    }

                    "doublepicker"      ->
                    {
                        val view      = View.inflate(context, R.layout.bloc_search_filter_doublepicker, null)
                        val mPickerMin = view.findViewById<WheelPicker>(R.id.doublepicker_min)
                        val mPickerMax = view.findViewById<WheelPicker>(R.id.doublepicker_max)

                        val list = ArrayList<String>()

                        if (relationship.field?.valueSetup != null) {

                            var unit: String? = relationship.field?.valueSetup?.unit

                            // Wheel entries run from min to max inclusive by step: min 18, max 22,
                            // step 2 gives 18, 20 and 22.
                            var i = relationship.field !!.valueSetup !!.min
                            while (i <= relationship.field !!.valueSetup !!.max) {

                                list.add(i.toString())
                                i += relationship.field !!.valueSetup !!.step
                            }

                            // Only the "age" field gets a fallback unit; if no unit remains, the
                            // whole row is left out.
                            if(unit == null)
                                if(relationship.field?.id != null && relationship.field?.id == "age")
                                    unit = getString(R.string.search_filter_age_unit)

                            if (list.isNotEmpty() && unit != null) {

                                mPickerMin.setData(list)
                                mPickerMax.setData(list)

                                // Moving the minimum past the maximum drags the maximum up with it
                                // and saves both, so stored Min never exceeds Max.
                                mPickerMin.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener{
                                    override fun onWheelSelected(position: Int) {

                                        val editor = sharedPref.edit()
                                        val currentMax = mPickerMax.currentItemPosition

                                        if (position > currentMax) {
                                            mPickerMax.setSelectedItemPosition(position, false)
                                            editor.putString("Pref_Filter_" + relationship.field?.id + "_Max", list[position])
                                        }
                                        mPickerMin.setSelectedItemPosition(position, false)
                                        editor.putString("Pref_Filter_" + relationship.field?.id + "_Min", list[position])

                                        editor.apply()
                                    }
                                    override fun onWheelScrolled(offset: Int) {}
                                    override fun onWheelScrollStateChanged(state: Int) {}
                                })

                                // Mirror of the minimum listener: moving the maximum below the
                                // minimum drags the minimum down and saves both.
                                mPickerMax.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener{
                                    override fun onWheelSelected(position: Int) {
                                        val editor = sharedPref.edit()

                                        val currentMin = mPickerMin.currentItemPosition
                                        if (position < currentMin) {
                                            mPickerMin.setSelectedItemPosition(position, false)
                                            editor.putString("Pref_Filter_" + relationship.field?.id + "_Min", list[position])
                                        }
                                        mPickerMax.setSelectedItemPosition(position, false)
                                        editor.putString("Pref_Filter_" + relationship.field?.id + "_Max", list[position])

                                        editor.apply()
                                    }
                                    override fun onWheelScrolled(offset: Int) {}
                                    override fun onWheelScrollStateChanged(state: Int) {}
                                })

                                // getValue's result is used as a wheel position, and -1 falls back
                                // to the first entry for Min or list.size for Max.
                                val valueMin = sharedPref.getString("Pref_Filter_" + relationship.field?.id + "_Min", "")
                                val valueMax = sharedPref.getString("Pref_Filter_" + relationship.field?.id + "_Max", "")!!

                                var defaultMin = 0
                                if(valueMin!!.isNotEmpty())
                                    defaultMin = if(relationship.field?.getValue(mAccount!!.sex, valueMin) == -1)
                                        0
                                    else relationship.field!!.getValue(mAccount!!.sex, valueMin)

                                mPickerMin.setSelectedItemPosition(defaultMin, false)

                                // With no stored maximum the default position is list.size, one
                                // past the last index.
                                var defaultMax = list.size
                                if(valueMax.isNotEmpty())
                                    defaultMax = if(relationship.field?.getValue(mAccount!!.sex, valueMax) == -1)
                                        list.size
                                    else relationship.field!!.getValue(mAccount!!.sex, valueMax)

                                mPickerMax.setSelectedItemPosition(defaultMax, false)

                                val title   = view.findViewById<TextView>(R.id.doublepicker_title)
                                val unitMin = view.findViewById<TextView>(R.id.doublepicker_unit_min)
                                val unitMax = view.findViewById<TextView>(R.id.doublepicker_unit_max)

                                title.text   = relationship.field?.displaySearch !!.label
                                unitMin.text = unit
                                unitMax.text = unit

                                layoutView.findViewById<LinearLayout>(R.id.filter_content).addView(view)

                                // A doublepicker closes its section, so the next text or label row
                                // gets the separator layout.
                                addSeparator = true
                            }
                        }
                    }
                }
            }
        }
    }




    /**
     * Removes every "Pref_Filter_" key and the university label, keeps the geolocation flag, then
     * rebuilds the rows.
     */
    private fun reinitFilter() {

        val editor = sharedPref.edit()

        for(pref in sharedPref.all) {

            val key = pref.key
            if(key.startsWith("Pref_Filter_") || key == "Pref_No_Filter_Uninversity_Label")
                editor.remove(pref.key)
        }

        // Applied before resetAgeFilter runs, so whatever that call writes is not removed by these
        // deletions.
        editor.apply()

        Utils.resetAgeFilter(sharedPref)

        init()
    }

    /**
     * Fills the city label once the activity reports a location fix.
     */
    @Subscribe
    fun onGeolocReady(geolocReady: GeolocReady) {
        setCityGeoloc()
    }

    /**
     * Reverse-geocodes the current location into "city, region" text; a missing location or any
     * geocoder error turns the switch off, which runs its listener, clearing the label, storing
     * false and rebuilding the rows.
     */
    private fun setCityGeoloc()
    {
        val latLng = LocationUtils().location

        if(latLng == null) {

            layoutView.findViewById<SwitchCompat>(R.id.filter_switch_geoloc).isChecked = false
            return
        }

        try {

            // getFromLocation is synchronous here; an empty result makes address[0] throw, and the
            // catch below handles it.
            val address = Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
            val label   = address[0].locality
            val region  = address[0].adminArea

            layoutView.findViewById<TextView>(R.id.filter_city_geoloc).text = getString(R.string.search_filter_city_geoloc, label, region)
            // Setting isChecked when the switch is already on fires no change, so this does not
            // loop back through the listener.
            layoutView.findViewById<SwitchCompat>(R.id.filter_switch_geoloc).isChecked = true
        }
        catch (e: Exception) {

            layoutView.findViewById<SwitchCompat>(R.id.filter_switch_geoloc).isChecked = false
        }
    }




    /**
     * Stores the picked country as its key; a different country clears region, subregion and city,
     * selecting reloads regions, and the rows are rebuilt.
     */
    fun setSelectedCountry(selected: Boolean, label: String?) {

        var editor = sharedPref.edit()

        val currentCountry = sharedPref.getString("Pref_Filter_" + "country", "")
        val newCountry     = mConfig?.getCountryKeyFromLabel(label)

        if(currentCountry != newCountry) {

            editor.remove("Pref_Filter_" + "region")
            editor.remove("Pref_Filter_" + "subregion")
            editor.remove("Pref_Filter_" + "city")
        }

        if(selected) {

            // This apply already commits the removals together with the new country; the later
            // apply writes nothing new.
            editor.putString("Pref_Filter_" + "country", mConfig?.getCountryKeyFromLabel(label)).apply()

            enableRegion()
        }
        else editor.putString("Pref_Filter_" + "country", "")

        editor.apply()

        init()
    }

    /**
     * A new region_id clears the city, because the city list is scoped by region_id; the rows are
     * not rebuilt here.
     */
    fun setSelectedRegionId(selected: Boolean, label: String?) {

        var editor = sharedPref.edit()

        val currentRegion = sharedPref.getString("Pref_Filter_" + "region_id", "")
        // getRegionId dereferences mRegions with !!, so regions must already be loaded.
        val newRegion     = getRegionId(label)

        if(currentRegion != newRegion)
            editor.remove("Pref_Filter_" + "city")

        if(selected)
            editor.putString("Pref_Filter_" + "region_id", getRegionId(label)).apply()
        else editor.putString("Pref_Filter_" + "region_id", "")

        editor.apply()
    }

    /**
     * A different region clears subregion and city; choosing one starts the departement request
     * for it.
     */
    fun setSelectedRegion(selected: Boolean, label: String?) {

        var editor = sharedPref.edit()

        val currentRegion = sharedPref.getString("Pref_Filter_" + "region", "")
        val newRegion     = getRegionId(label)

        if(currentRegion != newRegion) {

            editor.remove("Pref_Filter_" + "subregion")
            editor.remove("Pref_Filter_" + "city")
        }

        if(selected) {

            editor.putString("Pref_Filter_" + "region", getRegionId(label)).apply()

            enableDepartement()
        }
        else editor.putString("Pref_Filter_" + "region", "")

        editor.apply()
    }

    /**
     * Saves the city and rebuilds the rows so its count reflects the choice.
     */
    fun setSelectedCity(city: String?) {

        val editor = sharedPref.edit()
        editor.putString("Pref_Filter_" + "city", city)
        editor.apply()

        init()
    }

    /**
     * With exactly one configured country, the account's country is forced into the filter;
     * regions are then requested for the stored country, and none are requested when it is empty.
     */
    private fun enableRegion() {

        if(mConfig != null)
            if(mConfig!!.countriesNumber == 1) {

                val editor = sharedPref.edit()
                editor.putString("Pref_Filter_" + "country", mAccount!!.country).apply()
            }

        val country = sharedPref.getString("Pref_Filter_" + "country", "")

        if(country!!.isEmpty())
            return

        val sGeo = HttpsClient.getInstance().createApiService(S_Geo::class.java)
        val call = sGeo.getRegion(country)

        call.enqueue(getRegionsCallback)
    }

    /**
     * Departements are requested only when both a country and a region are stored.
     */
    private fun enableDepartement() {

        val country = sharedPref.getString("Pref_Filter_" + "country", "")!!

        if(country.isNotEmpty()) {

            val region = sharedPref.getString("Pref_Filter_" + "region", "")!!

            if(region.isNotEmpty()) {

                val sGeo = HttpsClient.getInstance().createApiService(S_Geo::class.java)
                val call = sGeo.getDepartement(country, region)

                call.enqueue(getDepartementsCallback)
            }
        }
    }


    /**
     * Linear search of the loaded regions by label; the first match wins, no match returns null,
     * and a null mRegions throws.
     */
    private fun getRegionId(label: String?): String? {

        for(region in mRegions!!) {

            if(region.label == label)
                return region.id
        }

        return null
    }

    /**
     * Inverse lookup from region id to label, with the same null and first-match rules as
     * getRegionId.
     */
    private fun getRegionLabel(id: String?): String? {

        for(region in mRegions!!) {

            if(region.id == id)
                return region.label
        }

        return null
    }



    /**
     * Pops this screen through the activity once per init() cycle; with openSearch, the fragment
     * tagged "Logged_Search" is scrolled to the top and told to search again with filters.
     */
    private fun onBackPressed(openSearch: Boolean) {

        if(!mBackPressedCalled) {

            mBackPressedCalled = true
            mActivity.onBackPressed()

            //uniquement apres une recherche
            if(openSearch) {

                val frag = mActivity.supportFragmentManager.findFragmentByTag("Logged_Search")

                // The search is re-run only when that fragment exists, is an F_Search and is still
                // added.
                if(frag is F_Search && frag.isAdded) {

                    frag.view!!.findViewById<RecyclerViewCustom>(R.id.list)?.toTop()

                    frag.init(applyFilters = true, forceSearch = true)
                }
            }
        }
    }



    companion object {

        /**
         * Takes no arguments; all state comes from Realm and sharedPref once the fragment is
         * attached.
         */
        fun newInstance(): F_SearchFilter = F_SearchFilter()
    }
}
