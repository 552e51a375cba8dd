/*
 * Base for the activities here: it sets a slide transition before the activity is created, offers
 * init, which binds ButterKnife views, and gives subclasses the KeyInterface constants.
 */
package com.app.bitcoinaddress.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.app.bitcoinaddress.R;
import com.app.bitcoinaddress.keyinterface.KeyInterface;

public class BaseActivity extends AppCompatActivity implements KeyInterface {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        super.onCreate(savedInstanceState);
    }

    public void init(){
        ButterKnife.bind(this);
    }
}
