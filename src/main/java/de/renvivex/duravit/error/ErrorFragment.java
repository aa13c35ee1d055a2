/*
 * Shows one error code as a dialog. Companion.newInstance stores the code in the arguments bundle.
 * onCreateView reads the code back and wraps it in ErrorCode. It fills the number, title,
 * description and icon views of the binding from it, then wires the close button to dismiss.
 */
package de.renvivex.duravit.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.databinding.ErrorBinding;

/**
 * Dialog that shows one device error: its number, icon, title and description. The close button
 * dismisses it.
 */
public final class ErrorFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    private static final String ARG_CODE = "error_code";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_error, container, false);
        // The arguments come only from newInstance. A fragment created any other way has null
        // arguments and fails here.
        ErrorCode errorCode = new ErrorCode(getArguments().getInt(ARG_CODE));

        binding.numberText.setText(errorCode.getErrorNumber());
        // requireContext is safe to call here because onCreateView runs while the fragment is
        // attached.
        binding.titleText.setText(errorCode.getTitle(requireContext()));
        binding.descriptionText.setText(errorCode.getDescription(requireContext()));
        ViewExtensionsKt.setImageResIfSet(binding.imageView, errorCode.getIconRes());
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The code travels in the arguments bundle, which the framework restores when it recreates
         * the fragment, so the dialog keeps its code across configuration changes.
         */
        public final ErrorFragment newInstance(int code) {
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_CODE, code);
            ErrorFragment fragment = new ErrorFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
