/*
 * Shows a title taken from its arguments: parseArguments stores the title string at attach time,
 * and initView, which runs later from onCreateView, writes it into the binding's text view.
 */
package com.velrero.blackmirror.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.velrero.blackmirror.databinding.FragmentDemoBinding;

public class DemoFragment extends BaseViewBindingFragment<FragmentDemoBinding> {

    private String title;

    @Override
    protected FragmentDemoBinding createBinding(LayoutInflater inflater) {
        return FragmentDemoBinding.inflate(inflater);
    }

    @Override
    protected boolean parseArguments(Bundle arguments) {
        title = arguments.getString("title");
        return super.parseArguments(arguments);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void initView() {
        super.initView();
        // title was set earlier in onAttach, so it is ready when the view is built.
        binding.textView.setText(title);
    }
}
