package com.velrero.blackmirror.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;

/**
 * Hosts one fragment under a titled header. The extras carry the title under
 * KEY_EXTRA_TITLE_TEXT, the fragment class under KEY_EXTRA_CLASS_OBJECT; all extras become the
 * fragment's arguments.
 */
public class CommonContainerActivity extends AppCompatActivity {
    public static final String KEY_EXTRA_TITLE_TEXT = "KEY_EXTRA_TITLE_TEXT";
    public static final String KEY_EXTRA_CLASS_OBJECT = "KEY_EXTRA_CLASS_OBJECT";

    public static void start(Context context, String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, CommonContainerActivity.class);
        args.putString(KEY_EXTRA_TITLE_TEXT, title);
        args.putSerializable(KEY_EXTRA_CLASS_OBJECT, fragmentClass);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        Bundle args = getIntent().getExtras();
        if (args == null) {
            finish();
            return;
        }
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.setTitle(args.getString(KEY_EXTRA_TITLE_TEXT));
        if (savedInstanceState == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) args.getSerializable(KEY_EXTRA_CLASS_OBJECT);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragmentClass, args)
                    .commit();
        }
    }
}
