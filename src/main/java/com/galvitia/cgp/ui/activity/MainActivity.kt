package com.galvitia.cgp.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.ActivityMainBinding

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)
    }
}
