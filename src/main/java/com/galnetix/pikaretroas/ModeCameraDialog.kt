/*
 * Shows a bottom sheet with two RecyclerViews, one for camera models and one for effects.
 * onCreateView inflates the binding. onViewCreated, which runs after it, reads the host activity's
 * current model and effect and builds each adapter with that index.
 */
package com.galnetix.pikaretroas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galnetix.pikaretroas.adapter.ModeCameraAdapter
import com.galnetix.pikaretroas.adapter.ModeEffectAdapter
import com.galnetix.pikaretroas.databinding.DialogModeCameraBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ModeCameraDialog:BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and first read in onViewCreated, so reading it before the view is
     * created would throw.
     */
    private lateinit var binding: DialogModeCameraBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = DialogModeCameraBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a PikaCameraActivity, or this cast throws ClassCastException. Each
        // adapter receives the ordinal of the host's current entry: curModel and curEffect.
        val host = requireContext() as PikaCameraActivity
        // Ordinals follow enum declaration order, so reordering curModel's or curEffect's entries
        // changes the index each adapter receives.
        val idx = host.curModel.ordinal

        binding.apply {
            modelRv.adapter = ModeCameraAdapter(requireContext(),idx)
            effectRv.adapter = ModeEffectAdapter(requireContext(),host.curEffect.ordinal)
        }
    }

}
