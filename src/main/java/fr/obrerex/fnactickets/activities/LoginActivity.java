/*
 * Activity that hosts only a LoginFragment, placed in its login container by replaceFragment in
 * every onCreate, including after recreation.
 */
package fr.obrerex.fnactickets.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.fragments.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(R.id.mLoginContainer, LoginFragment.getInstance(true, false), false);
    }
}
