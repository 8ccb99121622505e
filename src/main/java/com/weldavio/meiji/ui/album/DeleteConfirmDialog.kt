/*
 * Shows a bottom sheet asking the user to confirm deleting the photos passed in its arguments. On
 * delete it asks the shared activity-scoped AlbumViewModel to remove them and closes. When opened
 * in detail mode, it also posts the deleted flat index as a fragment result. Every close path
 * clears the view model's selection.
 */
package com.weldavio.meiji.ui.album

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.DialogConfirmDeleteBinding
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.ui.album.viewmodel.AlbumViewModel

private const val TAG = "Album_debug"

class DeleteConfirmDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private val viewModel: AlbumViewModel by activityViewModels()

    private var _binding: DialogConfirmDeleteBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that span.
     */
    private val binding
        get() = _binding!!

    private var deleteList: List<ParcelizePhoto>? = null
    private var deleteIndex: Int? = null
    private var deleteFrom: String = "DELETE_MODEL_NORMAL"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.Theme_Meiji_BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConfirmDeleteBinding.inflate(inflater, container, false)
        deleteList = arguments?.getParcelableArrayList("ALBUM_PHOTO_DELETE")
        Log.d("delete_debug", "delete list:$deleteList")
        deleteFrom = arguments?.getString(
            "ALBUM_PHOTO_DELETE_MODEL",
            "DELETE_MODEL_NORMAL"
        ) ?: "ALBUM_PHOTO_DELETE_MODEL"
        // Only detail mode reads an index. Bundle.getInt gives 0 when the key is absent, while
        // null arguments leave deleteIndex null.
        if (deleteFrom == "DELETE_MODEL_DETAIL") {
            deleteIndex = arguments?.getInt("ALBUM_PHOTO_FLAT_INDEX")
        }
        binding.btnDelete.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        dialog?.setOnDismissListener(this)

        return binding.root
    }

    override fun onClick(v: View?) {
        if (v == binding.btnCancel) {
            dismiss()
        } else if (v == binding.btnDelete) {
            viewModel.deleteImagesInDB(deleteList)
            dismiss()
            // only a delete started from the detail page reports the deleted index back
            if (deleteFrom != "DELETE_MODEL_NORMAL") {
                // Any mode other than normal reports here, so a mode that is neither normal nor
                // detail never sets deleteIndex and sends -1.
                setFragmentResult(
                    "ALBUM_PHOTO_DETAIL_DELETE",
                    bundleOf("ALBUM_PHOTO_FLAT_INDEX" to (deleteIndex ?: -1))
                )
            }
        }
    }

    /**
     * A back press or outside tap runs this before onDismiss, and both clear selectedData so no
     * selection outlives the sheet.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.selectedData.value = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.selectedData.value = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listeners and nulling the binding keeps the fragment from holding on to
        // destroyed views.
        _binding?.btnCancel?.setOnClickListener(null)
        _binding?.btnDelete?.setOnClickListener(null)
        _binding = null
    }

}
