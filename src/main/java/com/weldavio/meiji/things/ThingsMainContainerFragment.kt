/*
 * Acts as a navigation-graph destination whose own view is an empty placeholder, while
 * MainActivity is asked to show its things main fragment. The show request runs when the view is
 * created and the hide request when the view is destroyed, so the pair brackets the view's
 * lifetime. As a NavListener it maps string tags from onNavEvent to pushes on this fragment's
 * NavController.
 */
package com.weldavio.meiji.things

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.weldavio.common.base.compose.navigation.push as composePush
import com.weldavio.common.base.navigation.push
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.searchthings.ThingsMainSearchFragment
import com.weldavio.meiji.track.TrackDetailFragment
import com.weldavio.meiji.ui.calendar.CalenderDialog
import com.weldavio.meiji.ui.profile.ProfileScreen
import com.weldavio.meiji.ui.retrospect.RetrospectFragment

class ThingsMainContainerFragment : Fragment(), NavListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Colour 0 is fully transparent and the layout size is zero, so the placeholder draws
        // nothing of its own.
        val view = FrameLayout(requireContext())
        view.background = ColorDrawable(0)
        view.layoutParams = FrameLayout.LayoutParams(0, 0)
        (requireActivity() as? MainActivity)?.showThingsMainFragment(this)
        return view
    }


    /**
     * Unknown tags match no branch and do nothing; isCompose is never read, and only NAV_PROFILE
     * pushes a Compose destination.
     */
    override fun onNavEvent(
        navTag: String,
        methodParamsBundle: Bundle?,
        destinationBundle: Bundle?,
        isCompose: Boolean
    ) {
        // Only NAV_CALENDAR and NAV_DETAIL_EDIT forward destinationBundle; the other fragment
        // pushes ignore both bundles.
        when (navTag) {
            "NAV_SEARCH" -> findNavController().push(ThingsMainSearchFragment::class)
            "NAV_TRACK" -> findNavController().push(TrackDetailFragment::class)
            "NAV_RETROSPECT" -> findNavController().push(RetrospectFragment::class)
            "NAV_CALENDAR" -> findNavController().push(CalenderDialog::class, destinationBundle)
            "NAV_DETAIL_EDIT" -> findNavController().push(
                ThingsDetailFragment::class,
                destinationBundle
            )
            "NAV_PROFILE" -> findNavController().composePush(
                route = methodParamsBundle?.getString("composeTag") ?: ""
            ) {
                // The route for this screen comes from the composeTag string in
                // methodParamsBundle, which becomes an empty string when the bundle or key is
                // null.
                ProfileScreen()
            }
        }
    }

    /**
     * Because of the safe cast, the hide request is skipped when the host activity is not a
     * MainActivity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as? MainActivity)?.hideThingsMainFragment()
    }

}
