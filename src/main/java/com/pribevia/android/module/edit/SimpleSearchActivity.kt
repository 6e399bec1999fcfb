/*
 * A search screen that returns one SearchItem to its caller. The launcher passes a SearchType, and
 * initActivity stores it in the view model and sets the title from it. Each text change runs
 * doSearch with the trimmed text, and the results fill the adapter; an unsuccessful result clears
 * the list. Tapping a result or the save button calls confirm, which returns the item with
 * RESULT_OK and finishes. Only SearchType.MAJOR has a branch in the title and save logic.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.util.KeyboardUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.module.entity.Major
import com.xw.repo.XEditText

class SimpleSearchActivity : MaskActivity() {

    companion object {
        fun intent(activity: Activity, searchType: SearchType) {
            val intent = Intent()
            intent.putExtra(SEARCH_TYPE, searchType)
            intent.setClass(activity, SimpleSearchActivity::class.java)
            // Every launch uses the fixed SEARCH_REQUEST_CODE, so callers tell results apart by
            // that code alone.
            activity.startActivityForResult(intent, SEARCH_REQUEST_CODE)
        }
    }

    val mViewModel by lazy { ViewModelProvider(this).get(SimpleSearchViewModel::class.java) }
    /**
     * A tapped row is returned at once through confirm.
     */
    private val mAdapter by lazy { SimpleSearchAdapter { confirm(it) } }

    override fun getLayout(): Int {
        return R.layout.activity_simple_search
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_next).setText(R.string.save)
        // Save wraps the trimmed typed text in a Major when the type is MAJOR; any other type does
        // nothing here.
        findViewById<TextView>(R.id.tv_next).clickWithTrigger {
            val content = findViewById<XEditText>(R.id.etSearch).textEx.trim().toString()
            when (mViewModel.searchType) {
                SearchType.MAJOR -> {
                    confirm(Major(content))
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        with(mViewModel) {
            // This reads the SEARCH_TYPE extra that intent() puts in; the save handler relies on
            // searchType being set here.
            searchType = intent.getSerializableExtra(SEARCH_TYPE) as SearchType
            when (searchType) {
                SearchType.MAJOR -> {
                    findViewById<TextView>(R.id.tv_title).setText(R.string.major)
                }
            }
        }
        findViewById<XEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, so the result list follows the current trimmed text.
                mViewModel.doSearch(s.toString().trim())
            }

        })
        mViewModel.searchList.observe(this, Observer {
            if (it.isSuccess) {
                mAdapter.setNewData(it.list)
            } else {
                mAdapter.setNewData(ArrayList())
            }
        })

        //延迟获取焦点并弹出软键盘
        findViewById<XEditText>(R.id.etSearch).postDelayed({
            findViewById<XEditText>(R.id.etSearch).requestFocus()
            KeyboardUtils.showSoftInput(findViewById<XEditText>(R.id.etSearch))
        }, 200)
    }

    /**
     * Both the adapter callback and the save button end here; the result uses the same data key as
     * the other edit screens.
     */
    fun confirm(searchItem: SearchItem) {
        val intent = Intent()
        intent.putExtra("com.pribevia.android.DATA_OBJECT", searchItem)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

const val SEARCH_TYPE = "search_type"
const val SEARCH_REQUEST_CODE = 0x105
