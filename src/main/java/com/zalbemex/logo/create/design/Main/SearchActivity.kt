/*
 * Shows the search layout and does nothing else; there is no state and there are no listeners.
 */
package com.zalbemex.logo.create.design.Main

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import res.LayoutIds

class SearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activitySearch)


    }


}
