/*
 * Employer screen for searching companies by name and picking one to join. Each edit of the search
 * field trims the text and passes it to BossSearchViewModel, which posts a RefreshBean to
 * listData. This activity observes listData and replaces the adapter's contents with each post.
 * The adapter shows Company rows (type 0) or a single hint or no-result row (type 1). Tapping a
 * company opens the join screen, and the create link opens company creation. Setup ends with an
 * empty query, so the default hint row appears before any typing.
 */
package com.pribevia.android.module.employer.company.join

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.module.employer.user.activity.BossJoinCompanyActivity
import com.pribevia.android.module.entity.Company
import com.xw.repo.XEditText

/*
* 老板：搜索要加入的公司
 */
class BossSearchCompanyActivity : MaskActivity() {

    /**
     * Created lazily and scoped to this activity, so the observer and the text watcher share one
     * instance.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(BossSearchViewModel::class.java)
    }

    /**
     * Starts empty and is filled only through setNewData in the listData observer.
     */
    val mAdapter by lazy {
        QMultiItemAdapter(ArrayList<MultiItemEntity>())
    }

    companion object {
        /**
         * Starts the screen with no extras; all state comes from the search field.
         */
        fun intent(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, BossSearchCompanyActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.select_company)
        findViewById<TextView>(R.id.tvCreateCompany).clickWithTrigger {
            KeyboardUtils.hideSoftInput(this)
            ActivityUtils.startActivity(BossCreateCompanyWhenJoinActivity::class.java)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
        // Hides the keyboard before opening the join screen for the tapped company.
        mAdapter.addItemType(0, BossSearchCompanyBinder { company ->
            KeyboardUtils.hideSoftInput(this)
            BossJoinCompanyActivity.intent(this, company)
        })
        // Type 1 matches BossSearchEmptyBean.getItemType, so hint and no-result rows render here.
        mAdapter.addItemType(1, BossSearchEmptyBinder())
        findViewById<XEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Runs on every edit, so typing "abc" sends queries for "a", "ab" and "abc"; a
                // whitespace-only entry trims to blank and takes the local hint path.
                mViewModel.findCompanyByName(editable.toString().trim())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // A success replaces the whole list; a failure clears it, leaving no rows at all, not even
        // the hint row.
        mViewModel.listData.observe(this, {
            if (it.isSuccess) {
                mAdapter.setNewData(it.list)
            } else {
                mAdapter.setNewData(ArrayList())
            }
        })
        // Focuses the field and raises the keyboard 200 ms after setup.
        findViewById<XEditText>(R.id.etSearch).postDelayed({
            findViewById<XEditText>(R.id.etSearch).requestFocus()
            com.lxj.xpopup.util.KeyboardUtils.showSoftInput(findViewById<XEditText>(R.id.etSearch))
        }, 200)
        // A blank query makes the view model post the default hint row without a network call.
        mViewModel.findCompanyByName("")
    }

    override fun getLayout(): Int {
        return R.layout.activity_boss_search_company
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    /**
     * Left empty; loading is driven by the initial query and the text watcher.
     */
    override fun requestData() {
    }

    override fun requestDone() {
    }
}
