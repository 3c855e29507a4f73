package com.talrivan.lingximusic.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the tab fragments: inflates initLayout(), binds its views with ButterKnife, then runs
 * initContent().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The server's success code.
     */
    public static final int SUCCESS_CODE = 200;

    protected abstract int initLayout();

    protected abstract void initContent();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subclasses register on EventBus in initContent and never leave it. The bound fields
        // are kept (not unbound): late network replies still write to them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
