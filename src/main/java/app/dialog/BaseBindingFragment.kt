/*
 * Builds a bottom sheet whose view is a vertical stack: a toolbar on top, then content inflated
 * from layoutId and turned into a view binding by bind. onCreateView inflates the content, stores
 * its binding and wraps both in the stack. For isFullScreen sheets, onStart stretches a view to
 * full height and expands the sheet. onDestroyView drops the binding. Subclasses override title
 * and the two flags and reach their views through binding, which is only valid between
 * onCreateView and onDestroyView.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import app.canton.map.SwitchedInvoker
import ch.bk.voteinfo.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with a header (title, back button) over the content of [layoutId], bound with [bind].
 * [isFullScreen] sheets open expanded to the full height.
 */
abstract class BaseBindingFragment<B : ViewBinding>(
    private val bind: (View) -> B,
    @LayoutRes private val layoutId: Int = R.layout.fragment_compose,
) : BottomSheetDialogFragment() {

    private var _binding: B? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException,
     * because the backing field is null then.
     */
    val binding: B get() = _binding!!

    open val title: String = ""
    open val shouldShowBackButton: Boolean = true
    open val isFullScreen: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = inflater.inflate(layoutId, container, false)
        _binding = bind(content)
        val toolbar = MaterialToolbar(requireContext()).apply {
            title = this@BaseBindingFragment.title
            if (shouldShowBackButton) {
                setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
                setNavigationOnClickListener { dismiss() }
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the content all the height left under the wrap-content
            // toolbar.
            addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onStart() {
        super.onStart()
        if (isFullScreen) {
            // The returned object is cast to a nullable FrameLayout; if it is null, the height
            // change is skipped but the sheet is still expanded.
            val sheet = SwitchedInvoker(3, this).invoke() as FrameLayout?
            sheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
