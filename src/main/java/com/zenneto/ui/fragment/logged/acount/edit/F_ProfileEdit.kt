/*
 * Builds a profile editing screen from a configuration page stored in Realm, showing each editable
 * field as a row whose value comes first from the activity's shared pending-edit map
 * paramsProfileEdit and otherwise from the stored Account. Tapping a row opens a sub-screen or
 * list picker through the activity, and the chosen values come back through the setSelected
 * methods, which write into that same map before the screen is rebuilt by init. Location rows
 * depend on geo requests: a known zip triggers a cities lookup, otherwise regions are fetched, and
 * initCity repaints the city row when the cities answer arrives. On back, onBackPressed collects
 * validation errors, completes the location keys, drops null entries and sends the remaining map
 * to the user edit endpoint, whose success handler clears the map and flags the profile screen for
 * reload.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.geo.GeoResult
import com.zenneto.data.parser.ParserGeo
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmConfig.Config
import com.zenneto.data.realmConfig.ConfigDisplay
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.data.realmConfig.ConfigGroup
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Geo
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.logged.menu.F_Profile
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson
import java.util.SortedMap
import kotlinx.android.synthetic.main.f_profile_edit.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no edits of its own: every pending change lives in the activity's paramsProfileEdit, so it
 * survives this fragment being hidden while sub-screens are open.
 */
class F_ProfileEdit : F_Base() {

    /**
     * Root view inflated in onCreateView; lateinit, so nothing may touch it before that call.
     */
    private lateinit var layoutView: View

    /**
     * Assigned in onActivityCreated before the superclass call; the callbacks built in
     * initCallbacks capture it.
     */
    private lateinit var mActivity: Ac_Logged
    private var mConfig: Config? = null
    private var mAccount: Account? = null
    /**
     * City names from the last successful cities response; more than one entry means the user has
     * a real choice, which shows the arrow and enables the picker.
     */
    private var mCities: ArrayList<String>? = null
    /**
     * The city row built by init, kept so initCity can repaint it when the asynchronous cities
     * response arrives; null until a city row exists.
     */
    private var mCityView: View? = null
    /**
     * True when no usable city list exists or after a country or region change has blanked the
     * city; initCity then shows the placeholder in pink bold.
     */
    private var cityInvalid = false
    /**
     * Parsed regions; mRegionsString holds their labels for the list picker, and getRegionId maps
     * a label back to its id.
     */
    private var mRegions: ArrayList<GeoResult>? = null
    private var mRegionsString: ArrayList<String>? = null
    /**
     * Read by the zip watcher; as a constant true, every zip keystroke sends a cities request.
     */
    private val mZipcodeChangedTrigger = true
    /**
     * Group label passed through newInstance; the matching group title gets id 0 so init can
     * scroll to it.
     */
    private var mQuickLabel: String? = null

    /**
     * Validation messages keyed by field id, filled by the pseudo watcher; any entry makes
     * checkErrors stop the submit.
     */
    private val errors = HashMap<String, String>()

    private lateinit var getCitiesCallback: BaseCallback<ApiReturn>
    private lateinit var getRegionsCallback: BaseCallback<ApiReturn>
    private lateinit var editUserCallback: BaseCallback<ApiReturn>

    /**
     * Edit texts whose keyboard is closed when the fragment is hidden or left; appended to on each
     * init pass.
     */
    private val viewsEdittext = ArrayList<View>()

    override fun initCallbacks() {
        // On "CallbackSuccess" the pending map is emptied, the profile screen is flagged to
        // rebuild its header and body, the response toast is shown and the activity goes back;
        // "CallbackError" shows the API message and any other result is ignored.
        editUserCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.AccountCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // Emptied first so the pending map no longer holds the values that were
                        // just sent.
                        mActivity.paramsProfileEdit.clear()

                        // The profile fragment is looked up by tag; if it is absent or of another
                        // type its flags are left alone.
                        val fragment = mActivity.supportFragmentManager.findFragmentByTag("Logged_Profile")
                        val frag_profile = fragment as? F_Profile
                        if (frag_profile != null) {
                            frag_profile.mHeaderInit = false
                            frag_profile.mProfileInit = false
                        }

                        response.body()?.toastMessage()
                        mActivity.onBackPressed()
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) = APIError.showFailureMessage(t)
        })

        // Builds the city list for the typed zip and keeps the pending city consistent with it;
        // both success and error paths end in initCity, while a network failure only shows a
        // message and leaves the row as it was.
        getCitiesCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                if (response.isSuccessful) {
                    mCities = GeoResult.getStrings(ParserGeo.parseGeoCities(response.body()?.data))
                    if (mCities != null && mCities!!.size > 0) {
                        // The current city is the pending value when the key exists, else the
                        // account's; if the list lacks it, the first city is chosen, e.g. current
                        // "A" with list ["B","C"] stores "B".
                        if (!mCities!!.contains(if (!mActivity.paramsProfileEdit.containsKey("city")) mAccount?.user?.summary?.city else mActivity.paramsProfileEdit["city"])) {
                            mActivity.paramsProfileEdit["city"] = mCities!![0]
                        }
                        cityInvalid = false
                    } else cityInvalid = true

                } else cityInvalid = true
                initCity()
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) = APIError.showFailureMessage(t)
        })
        // Only stores regions on success and does not repaint; the region row reads mRegions when
        // it is tapped.
        getRegionsCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                if (response.isSuccessful) {
                    mRegions = ParserGeo.parseGeoRegions(response.body()?.data)
                    mRegionsString = GeoResult.getStrings(mRegions!!)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) = APIError.showFailureMessage(t)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_profile_edit, container, false)
        return layoutView
    }

    /**
     * Builds the screen only when visible; a fragment created hidden is built later by
     * onHiddenChanged(false).
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        // First Config row in the config Realm; init reads it again on every pass.
        mConfig = mActivity.realmConfig.where(Config::class.java).findFirst()

        setToolbar()

        if (!isHidden)
            init()
    }

    /**
     * Makes this layout's toolbar the activity action bar with no title and a back arrow that
     * defers to the activity's back handling.
     */
    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener { mActivity.onBackPressed() }

        setHasOptionsMenu(false)
    }

    /**
     * Showing the fragment again rebuilds every row from scratch, so values picked on sub-screens,
     * already written into paramsProfileEdit, appear; hiding it only closes the keyboard.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            setToolbar()

            init()
        } else
            if (viewsEdittext.size > 0) UIUtils.closeKeyboard(activity, *viewsEdittext.toTypedArray())

    }

    /**
     * Rebuilds the whole form: starts the geo request, adds the fixed fields of the edit page,
     * then the gender-specific groups, and finally scrolls to the requested group title.
     */
    private fun init() {
        mAccount = mActivity.realm.where(Account::class.java).findFirst()

        // Keys ordered by length, then alphabetically
        val paramsSorted = mActivity.paramsProfileEdit.toSortedMap(compareBy<String?> { it?.length }.thenBy { it })
        // A present key wins even when empty: after setSelectedCountry stores zip "", zip is ""
        // rather than null, so cities are requested with an empty zip.
        val country = if (!paramsSorted.containsKey("country")) mAccount?.country else paramsSorted["country"]
        val country_label = mConfig?.getCountryLabelFromKey(country)
        val zip = if (!paramsSorted.containsKey("zip")) mAccount?.zip else paramsSorted["zip"]
        val region = if (!paramsSorted.containsKey("region")) mAccount?.region else paramsSorted["region"]

        // With a zip the cities are fetched for the resolved country; without one, regions are
        // fetched for the account's stored country.
        if (zip != null)
            HttpsClient.getInstance().createApiService(S_Geo::class.java).getCities(country, zip).enqueue(getCitiesCallback)
        else
            HttpsClient.getInstance().createApiService(S_Geo::class.java).getRegion(mAccount?.country).enqueue(getRegionsCallback)

        // Every row is removed before rebuilding, so repeated init calls do not duplicate rows.
        layoutView.profile_edit_content.removeAllViews()
        mConfig = mActivity.realmConfig.where(Config::class.java).findFirst()
        if (mConfig?.pageEdit != null) {
            // Fixed fields of the edit page, dispatched by display type and then by field id.
            for (relation in mConfig?.pageEdit!!.relationships!!) {
                if (relation.field == null || relation.field!!.displayEdit == null) continue

                val args = Bundle()

                when (relation.field?.displayEdit?.type ?: continue) {
                    "picker", "date", "city" -> {
                        val view = LayoutInflater.from(context).inflate(R.layout.bloc_profile_edit_value, null)
                        val textView = view.findViewById<TextView>(R.id.value)
                        var hasValue = true
                        when (relation.field!!.id) {
                            "birthdate" -> {
                                val birthdate = if (!paramsSorted.containsKey("birthdate")) mAccount?.birthdate else paramsSorted["birthdate"]
                                try {
                                    // Parsed with the date_src pattern and shown with date_dest; a
                                    // null or unparseable value leaves the text empty because the
                                    // exception is swallowed.
                                    val date = Utils.getSdf(R.string.date_src).parse(birthdate)
                                    textView.text = Utils.getSdf(R.string.date_dest).format(date)
                                } catch (e: Exception) {
                                }

                                view.setOnClickListener {
                                    args.putString("EXTRA_TYPE", "birthdate")
                                    args.putString("EXTRA_TITLE", relation.field?.displayEdit?.label)
                                    args.putString("EXTRA_VALUE", birthdate)
                                    mActivity.toProfileEditSub(args)
                                }
                            }
                            "region_id" -> {
                                textView.text = region

                                view.setOnClickListener {
                                    // Nothing opens unless at least two regions are loaded; the
                                    // choice comes back through setSelectedRegionId.
                                    if (mRegions == null || mRegions!!.size <= 1) return@setOnClickListener
                                    args.putString("EXTRA_TITLE", getString(R.string.region))
                                    args.putStringArrayList("EXTRA_LIST", mRegionsString)
                                    args.putString("EXTRA_TYPE", "TYPE_REGION_ID")
                                    args.putString("EXTRA_DEFAULT_VALUE", region)
                                    mActivity.toMinorFrag("Minor_SelectValue_FromList", args)
                                }
                            }
                            "country" -> {
                                textView.text = country_label

                                // Picks from the country labels in config; the label comes back
                                // through setSelectedCountry.
                                view.setOnClickListener {
                                    args.putString("EXTRA_TITLE", getString(R.string.country))
                                    args.putStringArrayList("EXTRA_LIST", mConfig?.countriesLabels)
                                    args.putString("EXTRA_TYPE", "TYPE_COUNTRY")
                                    args.putString("EXTRA_DEFAULT_VALUE", country_label)
                                    mActivity.toMinorFrag("Minor_SelectValue_FromList", args)
                                }
                            }
                            "city" -> {
                                val city = if (!paramsSorted.containsKey("city")) mAccount?.user?.summary?.city else paramsSorted["city"]
                                textView.text = city
                                val view_arrow = view.findViewById<View>(R.id.arrow)

                                // With a zip the arrow starts hidden; initCity shows it once more
                                // than one city is loaded.
                                if (zip != null) view_arrow.visibility = View.GONE

                                mCityView = view
                                mCityView!!.setOnClickListener {
                                    // The display type picks the editor: "picker" needs more than
                                    // one loaded city, "city" opens a city search scoped by the
                                    // region id looked up from the region label, and any other
                                    // type does nothing.
                                    when (relation.field?.displayEdit?.type ?: return@setOnClickListener) {
                                        "picker" -> {
                                            if (mCities != null && mCities!!.size > 1) {
                                                args.putString("EXTRA_TITLE", getString(R.string.city))
                                                args.putStringArrayList("EXTRA_LIST", mCities)
                                                args.putString("EXTRA_TYPE", "TYPE_CITY")
                                                args.putString("EXTRA_DEFAULT_VALUE", if (!paramsSorted.containsKey("city")) mAccount?.user?.summary?.city else paramsSorted["city"])
                                                mActivity.toMinorFrag("Minor_SelectValue_FromList", args)
                                            }
                                        }
                                        "city" -> {
                                            args.putString("EXTRA_TITLE", getString(R.string.city))
                                            args.putString("EXTRA_REGION_ID", getRegionId(region))
                                            args.putString("EXTRA_DEFAULT_VALUE", if (!paramsSorted.containsKey("city")) mAccount?.user?.summary?.city else paramsSorted["city"])
                                            mActivity.toMinorFrag("Minor_SelectCity", args)
                                        }
                                    }
                                }

                                // Paints the row from the current state at once; the cities
                                // response repaints it later.
                                initCity()
                            }
                            else -> hasValue = false
                        }

                        if (hasValue) layoutView.profile_edit_content.addView(view)
                    }
                    "textfield" -> {
                        val view = LayoutInflater.from(context).inflate(R.layout.bloc_edit_edittext, null)
                        val editText = view.findViewById<EditText>(R.id.view_edittext)
                        editText.hint = relation.field?.displayEdit?.label

                        var editTextHasMask = false
                        when (relation.field?.id ?: continue) {
                            "title" -> {
                                initField(paramsSorted, relation.id, relation.field!!, relation.field!!.displayEdit!!)
                            }
                            "zip" -> {
                                editText.setText(if (!paramsSorted.containsKey("zip")) mAccount?.zip else paramsSorted["zip"])
                                // Numeric keyboard only when the field's format type is "num";
                                // otherwise plain text.
                                editText.inputType = if (relation.field!!.format != null && relation.field!!.format!!.type == "num") InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
                                editText.addTextChangedListener(object : TextWatcher {
                                    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                                        val text = sequence.toString()
                                        // Every change is stored at once, an empty text included.
                                        mActivity.paramsProfileEdit["zip"] = text
                                        // Reloads the cities matching the typed zip code
                                        if (mZipcodeChangedTrigger)
                                            HttpsClient.getInstance().createApiService(S_Geo::class.java).getCities(country, text).enqueue(getCitiesCallback)
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                                    override fun afterTextChanged(s: Editable) {}
                                })
                                editTextHasMask = true
                            }
                            "pseudo" -> {
                                editText.setText(if (!paramsSorted.containsKey("pseudo")) mAccount?.user?.summary?.pseudo else paramsSorted["pseudo"])
                                editText.addTextChangedListener(object : TextWatcher {
                                    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                                        val text = sequence.toString()
                                        // Without a format nothing is stored; with one, a length
                                        // outside the bounds records an error and keeps the last
                                        // valid value, e.g. with minimum 3, "ab" errors and "abc"
                                        // clears the error and stores "abc".
                                        if (relation.field?.format != null) when {
                                            text.length < relation.field!!.format!!.minLength -> errors[relation.field!!.id!!] = getString(R.string.pseudo_min_length_error)
                                            text.length > relation.field!!.format!!.maxLength -> errors[relation.field!!.id!!] = getString(R.string.pseudo_max_length_error)
                                            else -> {
                                                errors.remove(relation.field!!.id)
                                                mActivity.paramsProfileEdit[relation.field!!.id!!] = text
                                            }
                                        }
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                                    override fun afterTextChanged(s: Editable) {}
                                })
                                editTextHasMask = true
                            }
                        }

                        // Only rows with a bound field are shown and registered for keyboard
                        // closing.
                        if (editTextHasMask) {
                            viewsEdittext.add(editText)
                            layoutView.profile_edit_content.addView(view)
                        }
                    }
                    else -> {
                    }
                }
            }

            // Sex 0 selects the boys page; any other value, or no account, selects the girls page.
            val page = if (mAccount != null && mAccount!!.sex == 0) mConfig?.pageViewBoys else mConfig?.pageViewGirls
            // Each group becomes a title row followed by its children: fields via initField and
            // nested groups as one summary row via initGroup.
            for (relation in page!!.relationships!!) {
                val group = relation.group ?: continue
                val view = LayoutInflater.from(context).inflate(R.layout.bloc_profile_edit_title, null)
                val title = view.findViewById<TextView>(R.id.title)
                title.text = group.label

                // Marks the requested group's title as the scroll target.
                if (group.label == mQuickLabel) view.id = 0

                layoutView.profile_edit_content.addView(view)

                if (group.relationships != null && group.relationships!!.isNotEmpty())
                    for (r in group.relationships!!) {

                        if (r.field != null && r.field!!.displayEdit != null)
                            initField(paramsSorted, r.id, r.field!!, r.field!!.displayEdit!!)
                        else if (r.group != null)
                            initGroup(paramsSorted, r.group!!)
                    }
            }
        }

        // Views without an id have View.NO_ID, which is -1, so only the marked title matches 0.
        val targetView = layoutView.profile_edit_content.findViewById<View>(0)
        if (targetView != null) {
            val vto = targetView.viewTreeObserver
            vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on first call so the scroll happens once, after layout has given the
                    // title its position.
                    targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    layoutView.scrollview.scrollTo(0, layoutView.profile_edit_content.top + targetView.top)
                }
            })
        }
    }

    /**
     * Adds one value row and shows its state in this order: a list key "id[]" shows a count of
     * filled entries, a non-empty pending value a check, no data at all or an empty pending value
     * a pink bold label, and a stored item its element count or a check.
     */
    private fun initField(paramsSorted: SortedMap<String, String?>, id: String?, field: ConfigField, edit_field: ConfigDisplay) {
        val view = LayoutInflater.from(context).inflate( R.layout.bloc_profile_edit_value, null)
        val value = view.findViewById<TextView>(R.id.value)
        value.text = edit_field.label!!.toLowerCase()

        val item = mAccount?.user?.profile?.getItem(id!!.toString())

        // Counts every other key containing the field id with a non-empty value, e.g. "lang[]",
        // "lang[1]"="en", "lang[2]"="fr" gives 2; zero filled entries marks the row missing.
        if (paramsSorted.containsKey(field.id!! + "[]")) {
            var num = 0
            for ((key, paramValue) in paramsSorted) {
                if (key != field.id!! + "[]" && key.contains(field.id!!) && paramValue!!.isNotEmpty())
                    num++
            }

            if (num < 1) {
                value.setTextColor(AumApp.getColor(R.color.pink))
                value.setTypeface(null, Typeface.BOLD)
            } else {
                val value_number = view.findViewById<TextView>(R.id.value_number)
                value_number.text = num.toString()
            }
        } else if (paramsSorted.containsKey(field.id!!) && paramsSorted[field.id!!] != null && paramsSorted[field.id!!]?.isNotEmpty() == true) {
            val check = view.findViewById<View>(R.id.value_check)
            check.visibility = View.VISIBLE
        } else if (item == null && !paramsSorted.containsKey(field.id!!)) {
            value.setTextColor(AumApp.getColor(R.color.pink))
            value.setTypeface(null, Typeface.BOLD)
        } else if (paramsSorted.containsKey(field.id!!) && (paramsSorted[field.id!!] == null || paramsSorted[field.id!!]?.isEmpty() == true)) {
            value.setTextColor(AumApp.getColor(R.color.pink))
            value.setTypeface(null, Typeface.BOLD)
        } else if (item != null) {
            try {
                // A stored JSON array such as "[1,4]" shows 2; a value that is not an array throws
                // and a check is shown instead.
                val arr = Gson().fromJson(item.json, Array<Any>::class.java)
                val value_number = view.findViewById<TextView>(R.id.value_number)
                value_number.text = arr.size.toString()
            } catch (e: Exception) {
                val check = view.findViewById<View>(R.id.value_check)
                check.visibility = View.VISIBLE
            }

        }

        view.setOnClickListener {
            var country: String? = null

            val args = Bundle()
            when {
                // University passes the resolved country, the current value and the working flag,
                // from pending "working" equal to "1" or a stored value containing "1"; the result
                // returns through setSelectedUniversity.
                edit_field.type == "university" -> {
                    country = if (!paramsSorted.containsKey("country")) mAccount?.country else paramsSorted["country"]
                    args.putString("EXTRA_COUNTRY", country)
                    if (paramsSorted.containsKey(field.id!!)) {
                        args.putString("EXTRA_VALUE", paramsSorted[field.id!!])
                    } else item?.let { args.putString("EXTRA_VALUE", it.json) }

                    args.putBoolean("EXTRA_WORKING", true)
                    val working_item = mAccount?.user?.profile?.getItem("working")

                    if (paramsSorted.containsKey("working"))
                        args.putBoolean("EXTRA_WORKING_VALUE", paramsSorted["working"].equals("1"))
                    else working_item?.let { args.putBoolean("EXTRA_WORKING_VALUE", it.json!!.contains("1")) }

                    mActivity.toMinorFrag("Minor_SelectUniversity", args)
                }
                else -> {
                    // Value precedence: a plain pending value, then the list entries, then the
                    // stored JSON.
                    when {
                        paramsSorted.containsKey(field.id!!) -> args.putString("EXTRA_VALUE", paramsSorted[field.id!!])
                        paramsSorted.containsKey(field.id!! + "[]") -> {
                            val value = StringBuilder()
                            for ((key, paramValue) in paramsSorted) {
                                // Each matching non-empty value is followed by "|", e.g. "en|fr|";
                                // the "id[]" key itself is included when its own value is
                                // non-empty.
                                if (key != "[]" && key.contains(field.id!!) && paramValue != null && paramValue.isNotEmpty()) {
                                    value.append(paramValue)
                                    value.append("|")
                                }

                            }
                            args.putString("EXTRA_VALUE", value.toString())
                        }
                        item != null -> args.putString("EXTRA_VALUE", item.json)
                    }

                    args.putString("EXTRA_TYPE", edit_field.type)
                    args.putString("EXTRA_TITLE", edit_field.label)
                    args.putString("EXTRA_KEY", field.id)
                    // maxChecked must be set on every field that reaches this branch, or the click
                    // throws.
                    args.putInt("EXTRA_MAX", edit_field.maxChecked!!)
                    mActivity.toProfileEditSub(args)
                }
            }
        }

        layoutView.profile_edit_content.addView(view)
    }

    /**
     * Adds one summary row for a nested group and opens a multifields editor that receives labels,
     * keys and values as "|"-separated lists.
     */
    private fun initGroup(paramsSorted: SortedMap<String, String?>, group: ConfigGroup) {
        val view = LayoutInflater.from(context).inflate(R.layout.bloc_profile_edit_value, null)
        val value = view.findViewById<TextView>(R.id.value)
        value.text = group.label!!.toLowerCase()

        var values = StringBuilder()

        var num = 0
        val views = ArrayList<ConfigField>()
        for (r in group.relationships!!) {
            if (r.field != null) {
                views.add(r.field!!)
                // Stored items are looked up by the relationship id, while pending values are
                // keyed by the field id.
                val item = mAccount?.user?.profile?.getItem(r.id!!)
                // A field counts once when it has a non-null pending value or a stored item; only
                // those fields add a value, e.g. two of three filled gives "2" and two values.
                if (paramsSorted.containsKey(r.field!!.id) && paramsSorted[r.field!!.id] != null) {
                    num++
                    values.append(paramsSorted[r.field!!.id]).append("|")
                } else if (item != null) {
                    num += 1
                    values.append(item.json).append("|")
                }
            }
        }

        if (num == 0) {
            value.setTextColor(AumApp.getColor(R.color.pink))
            value.setTypeface(null, Typeface.BOLD)
        } else {
            val value_number = view.findViewById<TextView>(R.id.value_number)
            value_number.text = num.toString()
        }

        view.setOnClickListener {
            val labels = StringBuilder()
            val fields = StringBuilder()
            for (r in views) {
                labels.append(r.displayEdit!!.label).append("|")
                fields.append(r.id).append("|")
            }

            val args = Bundle()
            args.putString("EXTRA_TYPE", "multifields")
            args.putString("EXTRA_TITLE", group.label)
            args.putString("EXTRA_LABEL", labels.toString())
            args.putString("EXTRA_KEY", fields.toString())
            args.putString("EXTRA_VALUE", values.toString())
            mActivity.toProfileEditSub(args)
        }

        layoutView.profile_edit_content.addView(view)
    }

    /**
     * Compares labels and on a change stores the new country key, blanks zip and city and
     * rebuilds; the keys are kept as empty strings so init treats them as present.
     */
    fun setSelectedCountry(result: String?) {
        val old_country = mConfig?.getCountryLabelFromKey(if (!mActivity.paramsProfileEdit.containsKey("country")) mAccount?.country else mActivity.paramsProfileEdit["country"])

        if (old_country != result) {
            mActivity.paramsProfileEdit["country"] = mConfig?.getCountryKeyFromLabel(result)
            mActivity.paramsProfileEdit["zip"] = ""
            mActivity.paramsProfileEdit["city"] = ""

            cityInvalid = true

            init()
        }
    }

    /**
     * Stores the region label and its id, blanks the city and marks it invalid without rebuilding;
     * the region row shows the new label on the next init.
     */
    fun setSelectedRegionId(result: String?) {
        val old_region = if (!mActivity.paramsProfileEdit.containsKey("region")) mAccount?.region else mActivity.paramsProfileEdit["region"]

        if (old_region != result) {
            mActivity.paramsProfileEdit["region"] = result
            mActivity.paramsProfileEdit["region_id"] = getRegionId(result)
            mActivity.paramsProfileEdit["city"] = ""

            cityInvalid = true
        }
    }

    fun setSelectedCity(result: String?) {
        mActivity.paramsProfileEdit["city"] = result
        cityInvalid = false
    }

    /**
     * The university is stored with the country resolved at this moment and the working flag.
     */
    fun setSelectedUniversity(selectedValue: String, working: String) {
        val country = if (!mActivity.paramsProfileEdit.containsKey("country")) mAccount?.country else mActivity.paramsProfileEdit["country"]
        mActivity.paramsProfileEdit["univ_country"] = country
        mActivity.paramsProfileEdit["university"] = selectedValue
        mActivity.paramsProfileEdit["working"] = working
    }

    /**
     * Repaints the city row from shared state; does nothing before init has created it.
     */
    private fun initCity() {
        if (mCityView != null) {
            val city_textview = mCityView!!.findViewById<TextView>(R.id.value)
            val view_arrow = mCityView!!.findViewById<View>(R.id.arrow)

            if (cityInvalid) {
                city_textview.text = getString(R.string.city)
                city_textview.setTextColor(AumApp.getColor(R.color.pink))
                city_textview.setTypeface(null, Typeface.BOLD)

                view_arrow.visibility = View.VISIBLE
            } else {
                city_textview.text = if (!mActivity.paramsProfileEdit.containsKey("city")) mAccount?.user?.summary?.city else mActivity.paramsProfileEdit["city"]
                city_textview.setTextColor(AumApp.getColor(R.color.white))
                city_textview.setTypeface(null, Typeface.NORMAL)

                // The arrow appears only when there is more than one city to choose from.
                view_arrow.visibility = if (mCities != null && mCities!!.size > 1) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Linear search by label; null when regions are not loaded or no label matches.
     */
    private fun getRegionId(string: String?): String? {
        if (mRegions != null)
            for (result in mRegions!!)
                if (result.label == string) return result.id
        return null
    }

    /**
     * Joins all messages with newlines, drops the trailing one and broadcasts the text; returns
     * true when any error exists.
     */
    private fun checkErrors(): Boolean {
        val firstMessage = StringBuilder()
        for ((_, value) in errors) {
            firstMessage.append(value).append("\n")
        }

        return if (firstMessage.isNotEmpty()) {
            firstMessage.deleteCharAt(firstMessage.length - 1)
            UIUtils.broadcastMessage(firstMessage.toString())
            true
        } else false
    }

    /**
     * Sends location as a full set only when part of it was edited, filling the untouched parts
     * from the account.
     */
    private fun checkLocation() {
        val country = if (!mActivity.paramsProfileEdit.containsKey("country")) mAccount?.country else mActivity.paramsProfileEdit["country"]
        val zip = if (!mActivity.paramsProfileEdit.containsKey("zip")) mAccount?.zip else mActivity.paramsProfileEdit["zip"]
        val region_id = if (!mActivity.paramsProfileEdit.containsKey("region_id")) mAccount?.regionId else mActivity.paramsProfileEdit["region_id"]
        val city = if (!mActivity.paramsProfileEdit.containsKey("city")) mAccount?.user?.summary?.city else mActivity.paramsProfileEdit["city"]

        // With a single country, only a changed region id or city triggers the set; the account's
        // country is used and the region label is removed.
        if (mConfig?.countriesNumber == 1) {
            if (!mActivity.paramsProfileEdit.containsKey("region_id") && !mActivity.paramsProfileEdit.containsKey("city")) return

            mActivity.paramsProfileEdit["country"] = mAccount?.country
            mActivity.paramsProfileEdit["region_id"] = region_id
            mActivity.paramsProfileEdit["city"] = city

            if (mActivity.paramsProfileEdit.containsKey("region")) mActivity.paramsProfileEdit.remove("region")
        } else {
            // With several countries, a changed country, zip or city sends all three together.
            if (!mActivity.paramsProfileEdit.containsKey("country")
                    && !mActivity.paramsProfileEdit.containsKey("zip")
                    && !mActivity.paramsProfileEdit.containsKey("city")) return

            mActivity.paramsProfileEdit["country"] = country
            mActivity.paramsProfileEdit["zip"] = zip
            mActivity.paramsProfileEdit["city"] = city
        }
    }

    /**
     * Keys are collected first so the map is not changed while it is being iterated.
     */
    private fun cleanEdit() {
        val toRemove = ArrayList<String>()
        for ((key, value) in mActivity.paramsProfileEdit) {
            if (value == null) toRemove.add(key!!)
        }

        for (key in toRemove) mActivity.paramsProfileEdit.remove(key)
    }

    /**
     * Returns true only when there are no errors and nothing to send; otherwise false, and an
     * error-free state starts the request whose success callback goes back.
     */
    fun onBackPressed(): Boolean {
        if (viewsEdittext.size > 0) UIUtils.closeKeyboard(activity, *viewsEdittext.toTypedArray())

        val hasError = checkErrors()
        // Runs even when errors exist, so the pending map is normalised either way.
        checkLocation()
        cleanEdit()
        if (!hasError) {
            if (mActivity.paramsProfileEdit.size <= 0) return true
            val params: HashMap<String?, String?> = HashMap<String?, String?>()

            for ((key, value) in mActivity.paramsProfileEdit) {
                when {
                    !key.contains("[]") -> params[key] = value
                    key.contains("[]") -> {
                        // An empty list key is only sent when no indexed entry exists
                        val keyOne = key.replace("]", "1]")
                        if (!mActivity.paramsProfileEdit.containsKey(keyOne))
                            params[key] = value
                    }
                }
            }
            // Same ordering as in init: shorter keys first, then alphabetical.
            val paramsSorted = params.toSortedMap(compareBy<String?> { it?.length }.thenBy { it })
            HttpsClient.getInstance().createApiService(S_User::class.java).editUser(paramsSorted!!).enqueue(editUserCallback)
        }
        return false
    }

    companion object {
        /**
         * An optional EXTRA_LABEL selects the group title to scroll to when the form is built.
         */
        fun newInstance(args: Bundle?): F_ProfileEdit {
            val frag = F_ProfileEdit()
            if (args != null) frag.mQuickLabel = args.getString("EXTRA_LABEL")
            return frag
        }
    }
}
