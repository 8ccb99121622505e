/*
 * Edits one record or task, or creates a new one when the "record_id" argument is null or empty.
 * The draft record, its place and the chosen tags and characters live in activity-scoped view
 * models, so they survive trips to child screens. Each child screen returns its result as a
 * fragment result or through the shared picker view model. The fragment then posts a changed copy
 * of the record back, and the LiveData observers redraw the view. onCreateView decides whether to
 * keep or reset the draft, and onViewCreated then wires the views, the observers, the image
 * launcher and the result listeners. Back saves in edit mode, and the delete menu saves with the
 * delete flag and reports the removed record to the parent.
 */
package com.weldavio.meiji.things

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.weldavio.common.base.navigation.push
import com.weldavio.common.base.compose.navigation.push as composePush
import com.weldavio.common.media_upload.oss.uploadFile
import com.weldavio.meiji.PickAvatarContract
import com.weldavio.meiji.R
import com.weldavio.meiji.data.locationPermissions
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.storagePermissions
import com.weldavio.meiji.databinding.DialogThingsDeleteBinding
import com.weldavio.meiji.databinding.FragmentThingsDetailBinding
import com.weldavio.meiji.edit.CharacterSelectScreen
import com.weldavio.meiji.edit.TagSelectScreen
import com.weldavio.meiji.edit.ThingsSelectViewModel
import com.weldavio.meiji.map.LocationSelectFragment
import com.weldavio.meiji.things.adapter.CharacterAdapter
import com.weldavio.meiji.things.adapter.LabelAdapter
import com.weldavio.meiji.things.adapter.ThingsImagesAdapter
import com.weldavio.meiji.things.viewmodel.MainViewModel
import com.weldavio.meiji.things.viewmodel.ThingsDetailViewModel
import com.weldavio.meiji.ui.calendar.CalenderDialog
import com.weldavio.meiji.ui.calendar.ScheduleDateDialog
import com.weldavio.meiji.utils.safeLifecycleScope
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The three adapters call back into this fragment through the listener interfaces it implements,
 * for image, tag and character taps.
 */
class ThingsDetailFragment :
    Fragment(),
    ThingsImagesAdapter.OnImageClickListener,
    LabelAdapter.OnTagClickListener,
    CharacterAdapter.OnPeopleClickListener {

    companion object {
        const val TAG = "ThingsDetailFragment"
        /**
         * Holds the latest instance passed to setup weakly, so the companion never keeps a
         * destroyed fragment alive, and getCurrent returns null once it is collected.
         */
        private var ref: WeakReference<Fragment>? = null
        /**
         * This array is checked before the image picker launches; the permission request itself
         * asks for storagePermissions.
         */
        val storagePermissionArray = arrayOf(
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE
        )
        /**
         * onCreateView calls this on every view creation, so the most recently created editor
         * replaces any earlier one.
         */
        fun setup(f: Fragment) {
            ref = WeakReference(f)
        }

        fun getCurrent(): Fragment? {
            return ref?.get()
        }
    }

    /**
     * Registered in onViewCreated, so onPickMediaPress can launch it only after the view exists.
     */
    lateinit var pickImages: ActivityResultLauncher<String>

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws between those
     * two points.
     */
    private var _binding: FragmentThingsDetailBinding? = null
    private var _thingsDeleteBinding: DialogThingsDeleteBinding? = null
    /**
     * Built once in initDialog; the more-options button toggles it between shown and dismissed.
     */
    private var deleteOption: AlertDialog? = null
    private val imagesAdapter = ThingsImagesAdapter()
    private val labelAdapter = LabelAdapter()
    private val peopleLabelAdapter = CharacterAdapter()
    /**
     * Activity-scoped, so the same instance is shared with child screens such as the photo delete
     * page, which reads the image list posted here.
     */
    internal val viewModel: ThingsDetailViewModel by activityViewModels()

    internal val thingsSelectViewModel: ThingsSelectViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * True after a calendar result that carried no calendar; initTopBar then shows the later text
     * instead of the date. A cleared task sets it back to false.
     */
    private var isLater = false
    // Set once this editor has reset the view model; its later views keep the draft.
    private var started = false
    private var selectedDate: Long? = null
    /**
     * Holds the fragment's own copy of the last list given to initImagesList; the image adapter is
     * handed this list.
     */
    private var allImages: MutableList<Photo> = mutableListOf()
    /**
     * Assigned in onCreateView before initView and the observers read it, since reading a lateinit
     * property earlier would throw.
     */
    private lateinit var detailMode: DetailMode
    // --------------------------------------------------------------------------------------------
    // private
    // --------------------------------------------------------------------------------------------
    internal val binding get() = _binding!!
    private val thingsDeleteBinding get() = _thingsDeleteBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Records this editor as the current one before anything else runs.
        setup(this)
        // Bound to viewLifecycleOwner, so the callback goes away with the view. A system back
        // press then takes the same save-and-leave path as the on-screen back buttons.
        requireActivity().onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        backHandler()
                    }
                }
            )
        val recordId = arguments?.getString("record_id")
        // A null or empty id selects CREATE, and any other id selects EDIT.
        detailMode = when (recordId.isNullOrEmpty()) {
            true -> DetailMode.CREATE
            else -> DetailMode.EDIT
        }
        // When the view model already holds this same record, or this editor's own draft, the
        // earlier edit state is kept and reset is skipped, so returning from a child screen such as
        // tag or location select does not wipe unsaved changes.
        if (viewModel.record.value != null && (started || viewModel.record.value?.id == recordId)) {
            // This early path builds the view the same way as the reset path; onViewCreated still
            // wires the listeners and observers afresh.
            immersionBar()
            _binding = FragmentThingsDetailBinding.inflate(layoutInflater)
            return binding.root
        }

        // reset: the picker's view model is shared in the activity, so a new editor starts
        // without the labels of the record edited before
        thingsSelectViewModel.clearLabel()
        // A new or reloaded draft takes the location currently held by MainViewModel as its
        // starting place.
        viewModel.reset(
            recordId = recordId,
            place = mainViewModel.currentGeoLocation.value
        )
        started = true

        immersionBar()
        _binding = FragmentThingsDetailBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watchers are attached before the observers. This way, the first record delivery puts
        // its text into the fields, and the watchers compare it with the record and post nothing
        // when they match.
        initView()
        addObservers()
        // A pick that arrives when no record is loaded is ignored. Otherwise the record and the
        // picked result go to onPickedPhotos inside lifecycleScope.
        pickImages = registerForActivityResult(PickAvatarContract()) {
            Log.w(TAG, it.toString())
            val note = viewModel.record.value ?: return@registerForActivityResult
            lifecycleScope.launch {
                onPickedPhotos(note, it)
            }
        }
        setFragmentResultListener(
            "LOCATION_SELECT_RESULT"
        ) { key, bundle ->
            val note = viewModel.record.value ?: return@setFragmentResultListener
            when (key) {
                "LOCATION_SELECT_RESULT" -> {
                    // The result map must hold a LatLonPoint under SELECTED_POINT, while the name
                    // and address entries may be null.
                    val result = bundle.get("SELECTED_LOCATION") as MutableMap<String, Any>
                    val point = result["SELECTED_POINT"] as LatLonPoint
                    val latitude = point.latitude
                    val longitude = point.longitude
                    val placeName = result["SELECTED_LOCATION_NAME"] as String?
                    val placeAddress = result["SELECTED_LOCATION_ADDRESS"] as String?
                    val place = Place(
                        poi = placeName,
                        address = placeAddress,
                        longitude = longitude,
                        latitude = latitude
                    )
                    viewModel.postSelectedPlaceValue(place)
                    // The record refers to its place only by id, so the record copy stores the new
                    // Place's id, and the Place itself goes through postSelectedPlaceValue.
                    val newNote = note.copy(placeId = place.id)
                    viewModel.postNoteValue(newNote)
                }
            }
        }
        setFragmentResultListener(
            "THINGS_CALENDAR_SELECT_RESULT"
        ) { key, bundle ->
            val note = viewModel.record.value ?: return@setFragmentResultListener
            when (key) {
                "THINGS_CALENDAR_SELECT_RESULT" -> {
                    // The calendar may be null, for instance when a task is set to have no fixed
                    // date.
                    val timeCalendar = bundle.get("SELECTED_CALENDAR_RESULT") as Calendar?
                    val isChangeBelongTime =
                        bundle.getBoolean(
                            "CALENDAR_CHANGE_BELONG_TIME",
                            false
                        )
                    // A belong-time change touches only belongTime; it comes from the title and
                    // time rows, and from the task time row of records that are neither tasks nor
                    // plain records.
                    if (isChangeBelongTime) {
                        val newNote = note.copy(
                            belongTime = timeCalendar?.timeInMillis
                        )
                        viewModel.postNoteValue(newNote)
                    } else {
                        // A null calendar means the task has no fixed date, and the top bar then
                        // shows the "later" text instead of a date. A plain record becomes a task.
                        isLater = timeCalendar == null
                        // A task keeps its title, body and completion; only its date moves.
                        if (note.type == "task") {
                            viewModel.postNoteValue(note.copy(targetTime = timeCalendar?.timeInMillis))
                            return@setFragmentResultListener
                        }
                        // The first line of the content becomes the task title and the remaining
                        // lines become its body. For example, "buy\nmilk\neggs" gives title "buy"
                        // and body "milk\neggs", keeping the line breaks between body lines.
                        // Every later line is kept, even one equal to the first line.
                        val lines = note.content.orEmpty().split("\n")
                        // split always returns at least one element, so lines[0] exists even for
                        // empty content. Empty content gives the title "" and an empty body.
                        val titleText = lines[0]
                        val taskContent = StringBuffer()
                        if (lines.size > 1) {
                            for ((index, line) in lines.withIndex()) {
                                if (index > 0) {
                                    // A newline goes in before every body line except the first,
                                    // so N body lines are joined by N-1 line breaks.
                                    if (index > 1) taskContent.append("\n")
                                    taskContent.append(line)
                                }
                            }
                        } else {
                            taskContent.append("")
                        }
                        // The new task starts open, because completedTime is null, and is due at
                        // the picked time, or has no target when the calendar is null.
                        val newNote = note.copy(
                            type = "task",
                            title = titleText,
                            content = taskContent.toString(),
                            completedTime = null,
                            targetTime = timeCalendar?.timeInMillis
                        )
                        viewModel.postNoteValue(newNote)
                    }
                }
            }
        }

        // Example: five photos with two deleted gives three ids as the record's new photo list.
        // The incoming list is the one left after deletion, so it replaces the record's photo ids
        // rather than removing from them.
        setFragmentResultListener("PHOTO_DELETE_RESULT") { key, bundle ->
            when (key) {
                "PHOTO_DELETE_RESULT" -> {
                    val resultPhotos = bundle.get("PHOTO_DELETE") as MutableList<Photo>
                    val note = viewModel.record.value
                    note?.let {
                        val newNote = it.copy(
                            photos = resultPhotos.map { photo ->
                                photo.id
                            }
                        )
                        viewModel.postNoteValue(newNote)
                    }
                }
            }
        }
        // Turns a task back into a plain record, marking it completed now and dropping its target
        // time.
        setFragmentResultListener("CLEAR_TASK_RESULT") { _, _ ->
            val note = viewModel.record.value ?: return@setFragmentResultListener

            val newNote = note.copy(
                type = "record",
                title = null,
                content = "${note.title}\n${note.content}",
                completedTime = TimeUtils.getNowMills(),
                targetTime = null
            )
            isLater = false
            viewModel.postNoteValue(newNote)
        }
    }

    /**
     * Each delivered record refreshes the dependent views through onRecordChanged, then redraws
     * the top bar.
     */
    private val recordObserve: (Record) -> Unit = observe@{
        // In edit mode the view model may still hold the record opened before until the load posts.
        if (detailMode == DetailMode.EDIT && it.id != arguments?.getString("record_id")) return@observe
        safeLifecycleScope.launch {
            onRecordChanged(it)
        }
        initTopBar(it)
        // setText runs only when the text differs. Setting equal text would reset the cursor, and
        // the content watcher would fire for no change.
        if (binding.taskDetailContentLayout.contentEdit.text.toString() != it.content) {
            binding.taskDetailContentLayout.contentEdit.setText(it.content)
        }
    }

    /**
     * Place changes are handled inside safeLifecycleScope by onPlaceChanged, which is a suspend
     * function.
     */
    private val placeObserve: (Place?) -> Unit = {
        safeLifecycleScope.launch {
            onPlaceChanged(it)
        }
    }

    /**
     * Each emission rebuilds the tag list. Type 0 marks normal tags, while the character list uses
     * type 1.
     */
    private val tagsObserver: (List<Tag>) -> Unit = {
        setLabelLayoutManager(it, 0, binding.taskDetailContentLayout.normalLabelsList, labelAdapter)
    }
    private val charactersObserver: (List<Character>) -> Unit = {
        setPeopleLabelLayoutManager(
            it,
            1,
            binding.taskDetailContentLayout.peopleLabelsList,
            peopleLabelAdapter
        )
    }
    // --------------------------------------------------------------------------------------------
    // public
    // --------------------------------------------------------------------------------------------
    fun pickLocation() {
        if (XXPermissions.isGranted(
                requireContext(),
                locationPermissions
            )
        ) {
            navToLocationSelect()
        } else {
            XXPermissions.with(this)
                .permission(locationPermissions)
                .request(
                    object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            navToLocationSelect()
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            super.onDenied(permissions, doNotAskAgain)
                        }
                    }
                )
        }
    }

    private fun navToLocationSelect() {
        // The chosen place comes back through the LOCATION_SELECT_RESULT listener registered in
        // onViewCreated.
        findNavController().push(
            LocationSelectFragment::class,
            bundleOf(
                "ENTER_SELECT_LOCATION_FROM" to
                    "ThingsDetailFragment"
            )
        )
    }
    // --------------------------------------------------------------------------------------------
    // recyclerView
    // --------------------------------------------------------------------------------------------
    override fun onImageClick(imagesItems: List<Photo>, position: Int) {
        // Only the tapped position goes in the bundle; the photo list itself travels through the
        // shared view model. The delete page answers with PHOTO_DELETE_RESULT.
        val bundle = Bundle()
        bundle.putInt("content_photo_position", position)
        viewModel.postImageListValue(imagesItems)
        findNavController().push(
            PhotoDeleteFragment::class,
            bundle
        )
    }
    // --------------------------------------------------------------------------------------------
    // viewModel
    // --------------------------------------------------------------------------------------------

    private fun addObservers() {
        // LiveData hands each observer its current value when the view starts, so a rebuilt view
        // is filled from the kept draft without any reload.
        thingsSelectViewModel.selectedTags.observe(viewLifecycleOwner, tagsObserver)
        thingsSelectViewModel.selectedCharacters.observe(viewLifecycleOwner, charactersObserver)
        viewModel.record.observe(viewLifecycleOwner, recordObserve)
        viewModel.selectedPlace.observe(viewLifecycleOwner, placeObserve)
    }

    // --------------------------------------------------------------------------------------------
    // init layout view
    // --------------------------------------------------------------------------------------------
    private fun initView() {
        // initTopBar(null) only updates row visibility, and with no record every time row is
        // hidden. The more-options menu is hidden and the done button is shown instead.
        if (detailMode == DetailMode.CREATE) {
            initTopBar(null)
            binding.thingsDetailMoreOptions.visibility = View.GONE
            binding.addDone.visibility = View.VISIBLE
            binding.taskDetailContentLayout.contentEdit.requestFocus()
            KeyboardUtils.showSoftInput(binding.taskDetailContentLayout.contentEdit)
        }
        // In create mode, this button is the normal way a new record is finished, since
        // backHandler saves a new record only when forced.
        binding.addDone.setOnClickListener {
            safeLifecycleScope.launch {
                onAddDone()
            }
        }
        // content监听输入框变化
        binding.taskDetailContentLayout.contentEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each edit posts a copy of the current record with the new content. Edits
                    // made while no record is loaded are dropped.
                    val note = viewModel.record.value
                    run {
                        // run is inline, so this return leaves onTextChanged itself.
                        if (note == null) return
                        // A blank field over blank or null content is not posted. For example, an
                        // empty field with null content leaves null in place, while clearing "a"
                        // posts "".
                        if (s.isNullOrBlank() && note.content.isNullOrBlank()) {
                            return
                        }
                        if (s.toString() != note.content.toString()) {
                            val newNote = note.copy(content = s.toString())
                            viewModel.postNoteValue(newNote)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
        // Keeps the task title in sync, with the same null, blank and equality checks as the
        // content watcher.
        binding.taskDetailContentLayout.taskEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val note = viewModel.record.value
                    run {
                        if (note == null) return
                        if (s.isNullOrBlank() && note.title.isNullOrBlank()) {
                            return
                        }
                        if (s.toString() != note.title.toString()) {
                            val newNote = note.copy(title = s.toString())
                            viewModel.postNoteValue(newNote)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
        binding.peopleIcon.setOnClickListener {
            onPeopleClickListener()
        }
        binding.tagsIcon.setOnClickListener {
            onTagClickListener()
        }
        binding.thingsBackIcon.setOnClickListener { backHandler() }
        binding.thingsBackText.setOnClickListener { backHandler() }

        binding.locationIcon.setOnClickListener {
            pickLocation()
        }

        binding.taskDetailContentLayout.locationLabel.setOnClickListener {
            pickLocation()
        }
        binding.imageIcon.setOnClickListener {
            onPickMediaPress()
        }
        binding.thingsDetailMoreOptions.setOnClickListener {
            // isShowing is null only when no dialog exists yet, and that case does nothing.
            when (deleteOption?.isShowing) {
                false -> {
                    deleteOption?.show()
                }
                true -> {
                    deleteOption?.dismiss()
                }
                else -> {}
            }
        }

        // Only tasks respond. Unchecking the box clears completedTime, which reopens the task.
        binding.taskDetailContentLayout.taskCheckBox.setOnCheckedChangeListener { _, isChecked ->
            val note = viewModel.record.value
            if (note != null && note.type == "task") {
                val newNote = note.copy(
                    completedTime = if (isChecked) {
                        // Setting the box from a done record keeps its completion time.
                        note.completedTime ?: TimeUtils.getNowMills()
                    } else {
                        null
                    }
                )
                viewModel.postNoteValue(newNote)
            }
        }

        // Picks a new belong time through the calendar result listener. Nothing happens while no
        // record is loaded or when the record is an auto_record.
        binding.autoRecordTitle.setOnClickListener {
            viewModel.record.value?.let {
                if (viewModel.record.value?.type != "auto_record") {
                    findNavController().push(
                        CalenderDialog::class,
                        bundleOf(
                            "CALENDAR_TYPE" to "CALENDAR_TYPE_DETAIL_EDIT",
                            "CALENDAR_CHANGE_BELONG_TIME" to true
                        )
                    )
                }
            }
        }

        // Does the same as the title row above, so either part of the belong-time row opens the
        // same picker.
        binding.autoRecordTime.setOnClickListener {
            viewModel.record.value?.let {
                if (viewModel.record.value?.type != "auto_record") {
                    findNavController().push(
                        CalenderDialog::class,
                        bundleOf(
                            "CALENDAR_TYPE" to "CALENDAR_TYPE_DETAIL_EDIT",
                            "CALENDAR_CHANGE_BELONG_TIME" to true
                        )
                    )
                }
            }
        }

        binding.thingsTaskTime.rootView.setOnClickListener {
            viewModel.record.value?.let {
                // A record that is not a task yet gets the quick schedule picker, whose pick makes
                // it a task; a task picks its new date in the calendar.
                if (viewModel.record.value?.type == "record") {
                    findNavController().push(ScheduleDateDialog::class)
                } else if (viewModel.record.value?.type != "auto_record") {
                    // The flag is false only for a task, so a task's pick changes its targetTime
                    // while any other type's pick changes belongTime.
                    findNavController().push(
                        CalenderDialog::class,
                        bundleOf(
                            "CALENDAR_TYPE" to "CALENDAR_TYPE_SCHEDULE",
                            "CALENDAR_CHANGE_BELONG_TIME" to (viewModel.record.value?.type != "task")
                        )
                    )
                }
            }
        }
        // Builds the delete menu last, once every other view has its listener.
        initDialog()
    }

    internal fun backHandler(force: Boolean = false) {
        // Stops record deliveries to this view before saving, so posts made during the save no
        // longer redraw the editor being left.
        viewModel.record.removeObservers(viewLifecycleOwner)
        // New records are saved only when forced, since create mode has its own done button; edit
        // mode always saves on back. The save itself is never a delete.
        if (detailMode == DetailMode.EDIT || force) {
            // The tag and character ids sent here are taken from the picker view model, which is
            // the store for the current selections; a missing selection is saved as an empty list.
            viewModel.save(
                isDelete = false,
                detailMode = detailMode,
                ts = thingsSelectViewModel.selectedTags.value?.map { it.id }.orEmpty(),
                cs = thingsSelectViewModel.selectedCharacters.value?.map { it.id }.orEmpty()
            )
        }
        findNavController().navigateUp()
    }

    /**
     * Launches the system picker with the "select" title, asking for storage permission first when
     * the check fails.
     */
    private fun onPickMediaPress() {
        // permission
        if (XXPermissions.isGranted(
                requireContext(),
                storagePermissionArray
            )
        ) {
            pickImages.launch(getString(R.string.select))
        } else {
            XXPermissions.with(requireContext())
                .permission(storagePermissions)
                .request(
                    object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            pickImages.launch(getString(R.string.select))
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            super.onDenied(permissions, doNotAskAgain)
                        }
                    }
                )
        }
    }

    /**
     * Resets the bar settings, then applies a white status bar that fits the system windows, with
     * keyboard-aware layout and dark-mode text handling.
     */
    private fun immersionBar() {
        ImmersionBar.with(this)
            .reset() //  重置所有当前设置
            .fitsSystemWindows(true) // 使用该属性必须指定状态栏颜色
            .keyboardEnable(true)
            .statusBarColor(R.color.white)
            .autoDarkModeEnable(true) // 自动状态栏字体,底部导航遮罩
            .init()
    }

    /**
     * Each call builds a new row-direction Flexbox layout manager aligned to the start, then hands
     * the adapter its items, its label type and this fragment as the tap listener.
     */
    private fun setLabelLayoutManager(
        item: List<Tag>,
        type: Int,
        labelsList: RecyclerView,
        adapter: LabelAdapter
    ) {
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        /** 然后再选择主轴排列方式 ;
         * flex_start:左对齐
         * flex_end:右对齐
         * center:居中
         * space_between:两端对齐
         * space_around:每个item两侧的间隔相等
         */
        manager.justifyContent = JustifyContent.FLEX_START

        labelsList.layoutManager = manager
        labelsList.adapter = adapter
        adapter.setItems(item)
        adapter.setLabelType(type)
        adapter.setOnTagClickListener(this)
    }

    /**
     * Does the same as setLabelLayoutManager but for characters, with this fragment registered as
     * the character tap listener.
     */
    private fun setPeopleLabelLayoutManager(
        item: List<Character>,
        type: Int,
        labelsList: RecyclerView,
        adapter: CharacterAdapter
    ) {
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        /** 然后再选择主轴排列方式 ;
         * flex_start:左对齐
         * flex_end:右对齐
         * center:居中
         * space_between:两端对齐
         * space_around:每个item两侧的间隔相等
         */
        manager.justifyContent = JustifyContent.FLEX_START

        labelsList.layoutManager = manager
        labelsList.adapter = adapter
        adapter.setItems(item)
        adapter.setLabelType(type)
        adapter.onPeopleClickListener(this)
    }

    internal fun initImagesList(
        it: Record?,
        imagesList: MutableList<Photo>
    ) {
        // Lays the images out in a three-column grid.
        val manager = GridLayoutManager(context, 3)
        allImages.clear()
        allImages.addAll(imagesList)
        binding.taskDetailContentLayout.thingsImagesList.layoutManager = manager
        binding.taskDetailContentLayout.thingsImagesList.adapter = imagesAdapter
        // The adapter is given the record only when one is passed; a null record leaves whatever
        // record the adapter already holds.
        it?.let {
            imagesAdapter.setNote(it)
        }
        imagesAdapter.setItems(allImages)
        imagesAdapter.setOnImageClickListener(this)
    }

    /**
     * With a record, this loads the clock icon and writes the date into both time rows, then sets
     * which rows are visible. Without one, it only hides the rows.
     */
    private fun initTopBar(it: Record?) {
        it?.let {
            context?.let {
                Glide.with(it)
                    .load(R.drawable.ic_clock_for_today)
                    .into(binding.thingsTaskTime.labelsIcon)
            }
            val thisTime = Calendar.getInstance()
            thisTime.timeInMillis = getTopbarTime(it)
            // Calendar.MONTH starts at zero, so January, stored as 0, is shown as 1.
            val month = thisTime[Calendar.MONTH] + 1 //获取月份
            val day = thisTime[Calendar.DATE] // 获取日
            val year = thisTime[Calendar.YEAR] // 获取年

            // When isLater is true the task row shows only the later text; otherwise it shows
            // year, month and day, each followed by its unit string.
            binding.thingsTaskTime.labelsText.text =
                (if (isLater) context?.resources?.getString(R.string.later_text) else "" + year + context?.resources?.getString(R.string.year) + month + context?.resources?.getString(R.string.month) + day + context?.resources?.getString(R.string.day))
            context?.resources?.getColor(R.color.black_3b)?.let { color ->
                binding.thingsTaskTime.labelsText.setTextColor(color)
            }

            binding.autoRecordTime.text =
                "" + year + context?.resources?.getString(R.string.year) + month + context?.resources?.getString(R.string.month) + day + context?.resources?.getString(R.string.day)
        }
        setTopbarText(it)
    }

    /**
     * Picks the time the top bar shows. An open task shows its targetTime, while a completed task
     * or any other type shows its belongTime. A missing value falls back to now; for example, an
     * open task with no targetTime shows today.
     */
    private fun getTopbarTime(it: Record): Long {
        return if (it.type == "task") {
            if (it.completedTime == null) {
                it.targetTime ?: TimeUtils.getNowMills()
            } else {
                it.belongTime ?: TimeUtils.getNowMills()
            }
        } else {
            it.belongTime ?: TimeUtils.getNowMills()
        }
    }

    private fun setTopbarText(it: Record?) {
        // Non-task records show the belong-time title and date; tasks and plain records show the
        // task time row (a plain record's opens the schedule picker); nothing is shown when there
        // is no record.
        binding.autoRecordTime.visibility = if (it != null && it.type != "task") View.VISIBLE else View.GONE
        binding.autoRecordTitle.visibility = if (it != null && it.type != "task") View.VISIBLE else View.GONE
        binding.thingsTaskTime.rootView.visibility = if (it == null || it.type == "auto_record") View.GONE else View.VISIBLE
    }

    private fun initDialog() {
        // Inflates the menu's layout once, detached from any parent, and sets it as the dialog
        // window's content.
        val context = requireContext()
        _thingsDeleteBinding =
            DialogThingsDeleteBinding.inflate(LayoutInflater.from(context), null, false)

        thingsDeleteBinding.thingsDelete.tvTitle.text = "删除"
        thingsDeleteBinding.thingsDelete.ivIcon.setImageResource(R.drawable.ic_things_delete)

        deleteOption = AlertDialog.Builder(context).create()
        // The dialog is shown once here so its window is set up before its attributes and content
        // are replaced. It is hidden again at the end, so later taps only show or dismiss it.
        deleteOption?.show()

        val dialogWindow = deleteOption?.window
        dialogWindow?.apply {
            val lp = attributes
            lp?.apply {
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 背景透明
                dialogWindow.setGravity(Gravity.START or Gravity.TOP)
                // This places the 254 dp panel 9 dp from the right edge. For example, a 1080 px
                // wide screen at density 3 gives 1080 - 762 - 27 = 291 px.
                this.x = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(254F) - SizeUtils.dp2px(9F)
                // The vertical offset is the status bar height minus the navigation bar height,
                // plus 52 dp.
                this.y = BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight() + SizeUtils.dp2px(52F)
                this.width = SizeUtils.dp2px(254F)
                dialogWindow.attributes = this
                dialogWindow.setContentView(thingsDeleteBinding.root)
            }
        }
        // Tells the parent which record was deleted, with an empty list when none is loaded. It
        // then saves with the delete flag, clears the picker's state, closes the menu and leaves
        // the page.
        thingsDeleteBinding.thingsDelete.root.setOnClickListener {
            viewModel.record.removeObservers(viewLifecycleOwner)
            val noteList: MutableList<Record> = if (viewModel.record.value != null) {
                mutableListOf(viewModel.record.value!!)
            } else {
                mutableListOf()
            }
            val result = bundleOf("THINGS_DELETE" to noteList)
            setFragmentResult(
                "THINGS_DELETE_RESULT",
                result
            )
            viewModel.save(
                true,
                detailMode,
                thingsSelectViewModel.selectedTags.value?.map { it.id }.orEmpty(),
                thingsSelectViewModel.selectedCharacters.value?.map { it.id }.orEmpty()
            )
            thingsSelectViewModel.clear()
            deleteOption?.dismiss()
            findNavController().navigateUp()
        }
        deleteOption?.hide()
        deleteOption?.setCanceledOnTouchOutside(true)
    }

    /**
     * Builds a Photo from a picked image, returning null when the image cannot be turned into an
     * existing file. Both the id and the md5 are the file's MD5, so picking the same file twice
     * gives the same id.
     */
    internal fun getPhoto(imageUri: Uri, note: Record?): Photo? {
        val file = UriUtils.uri2File(imageUri)
        val image = ImageUtils.getBitmap(file)
        var md5: String?
        val path: String?
        var size: Int?
        var filename: String?
        val timeAddCreated: Long
        val timeAddUpdated: Long
        var timeShot: Long?
        if (file != null && file.exists()) {
            md5 = FileUtils.getFileMD5ToString(file)
            path = UriUtils.file2Uri(file).toString()
            // The size is the decoded bitmap's byte count, or 0 when the file does not decode as
            // an image.
            size = if (image == null) {
                0
            } else {
                getSize(image)
            }
            filename = getFileName(md5)
            timeAddCreated = TimeUtils.getNowMills()
            timeAddUpdated = TimeUtils.getNowMills()
            // The shot time is the record's belongTime, then selectedDate, then now, so a photo is
            // never left without a time.
            timeShot = note?.belongTime

            if (timeShot == null) {
                timeShot = if (selectedDate != null) {
                    selectedDate
                } else {
                    TimeUtils.getNowMills()
                }
            }
        } else {
            return null
        }

        return Photo(
            id = md5,
            md5 = md5,
            url = path,
            size = size,
            fileName = filename,
            createdTime = timeAddCreated,
            updatedTime = timeAddUpdated,
            belongTime = timeShot!!
        )
    }

    /**
     * Returns the bitmap's in-memory byte count rather than its file size. For example, a 100 by
     * 100 ARGB_8888 bitmap is 100 * 4 * 100 = 40000 bytes.
     */
    private fun getSize(image: Bitmap): Int {
        return if (Build.VERSION.SDK_INT < 12) {
            // Honeycomb Mr1以下getByteCount方法不可用
            image.rowBytes * image.height
        } else {
            image.byteCount
        }
    }

    /**
     * Example: MD5 "ab12" gives "ab12.jpg". A null or blank MD5 gives a random UUID with its
     * dashes removed, 32 hex characters, then ".jpg".
     */
    private fun getFileName(md5: String?): String {
        val fileName = UUID.randomUUID().toString().replace("-", "")
        return (if (md5.isNullOrBlank().not()) md5 else fileName) + ".jpg"
    }

    /**
     * loadSts runs on the IO dispatcher, and its data, when present, is passed with the image to
     * uploadFile. Any exception along the way is logged and turned into null, as is missing data.
     */
    internal suspend fun uploadMedia(
        imageUri: Uri,
        isThumbnail: Boolean,
        md5: String
    ): String? {
        return runCatching {
            withContext(Dispatchers.IO) {
                loadSts()
            }.data?.let {
                uploadFile(it, imageUri, md5, isThumbnail)
            }
        }
            .onFailure { Log.e(TAG, it.stackTraceToString()) }
            .getOrNull()
    }
    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the page stops, such as when a child screen opens or the app
        // goes to the background.
        KeyboardUtils.hideSoftInput(binding.root)
    }

    override fun onDestroyView() {
        // The adapters are fields of the fragment and outlive its views, so detaching them here
        // stops them from holding the old RecyclerViews.
        binding.taskDetailContentLayout.normalLabelsList.adapter = null
        binding.taskDetailContentLayout.thingsImagesList.adapter = null
        binding.taskDetailContentLayout.peopleLabelsList.adapter = null
        _binding = null

        super.onDestroyView()
        Log.d("des_debug", "destroy view in detail page")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("des_debug", "destroy in detail page")
    }

    /**
     * Seeds the picker with the tags chosen so far, then opens the tag select screen; its choice
     * comes back through selectedTags.
     */
    override fun onTagClickListener() {
        lifecycleScope.launch {
            thingsSelectViewModel.selectedTags.value?.let {
                thingsSelectViewModel.setSelectedItem(it)
            }
            findNavController().composePush(route = "TagSelectScreen") {
                TagSelectScreen()
            }
        }
    }

    /**
     * Seeds the picker with the characters chosen so far, then opens the character select screen;
     * its choice comes back through selectedCharacters.
     */
    override fun onPeopleClickListener() {
        lifecycleScope.launch {
            thingsSelectViewModel.selectedCharacters.value?.let {
                thingsSelectViewModel.setSelectedItem(it)
            }
            findNavController().composePush(route = "CharacterSelectScreen") {
                CharacterSelectScreen()
            }
        }
    }
}
