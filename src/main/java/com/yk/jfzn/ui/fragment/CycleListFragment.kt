/*
 * Loads and shows one of three paged server lists in one RecyclerView: circles, buyers or followed
 * items, chosen by position. It also sends follow, unfollow and delete requests for the rows.
 * findView builds the shared adapter, wires its row callbacks and the refresh listeners, then
 * starts an automatic refresh. Refresh resets the current list's page to 0, and load-more
 * increments it. Each list's isRefresh_ flag tells its response callback which spinner to stop and
 * whether to replace or append rows. Follow and delete replies come back through onSuccess or
 * onFail, keyed by the interface code set on each request.
 */
package com.yk.jfzn.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yk.jfzn.BaseInteractFragment
import com.yk.jfzn.ExpendCallBack
import com.yk.jfzn.R
import com.yk.jfzn.RequestService
import com.yk.jfzn.finals.InterfaceFinals
import com.yk.jfzn.net.NetRequest
import com.yk.jfzn.obj.BaseModel
import com.yk.jfzn.obj.CycleListModel
import com.yk.jfzn.ui.login.LoginActivity
import com.yk.jfzn.ui.view.RecyclerViewEmptySupport
import com.yk.jfzn.util.Common

import org.json.JSONObject

import retrofit2.Response

/**
 * Bound to fragment_cycle_list, which must hold the recyclerView and refreshLayout ids that
 * findView and every list callback look up.
 */
class CycleListFragment : BaseInteractFragment(R.layout.fragment_cycle_list) {

    private var position = 0 //0代表圈子列表  1代表买手列表  2代表关注
    /**
     * Each flag is true while that list's pending request is a pull-to-refresh, and false after a
     * load-more. Its callback reads the flag to choose finishRefresh or finishLoadMore and to
     * clear the rows before adding.
     */
    private var isRefresh_focus = true
    private var isRefresh_buyer = true
    private var isRefresh_cycle = true
    /**
     * Created in findView. refreshView(position) checks it for null to tell whether the view has
     * been built, and the other methods assume it is already set.
     */
    private var dataAdapter: CycleListAdapter? = null
    /**
     * Zero-based page numbers, sent as strings. A refresh sets the current one to 0 and each
     * load-more adds 1, so a refresh followed by two load-mores requests page 2.
     */
    private var focusPage = 0
    private var buyerPage = 0
    private var cyclePage = 0
    /**
     * Row index of the last delete click. onSuccess removes this index when DELETE_CYCLE or
     * DELETE_BUYER succeeds, so it must still point at the same row when the reply arrives.
     */
    private var deletePosition = -1

    var tag_name = ""
    /**
     * Must be called before findView, because that is where the value is handed to the adapter. It
     * returns this so it can be chained after the constructor.
     */
    fun setTagNmae(tag_name: String): CycleListFragment {
        this.tag_name = tag_name
        return this
    }

    /**
     * Nothing is fetched here; lists load through findView's autoRefresh and through
     * refreshView(position).
     */
    override fun getData() {

    }

    override fun findView(v: View) {
        dataAdapter = CycleListAdapter(mActivity).setTagNmae(tag_name)
        // Position 0 deletes by shop_circle_id; every other position, including the followed list,
        // deletes by buyer_circle_id. The row stays in the list until the server confirms.
        dataAdapter!!.onDeleteClickListener = object : CycleListAdapter.onDeleteListener {
            override fun onDelete(pos: Int, view: View) {
                deletePosition = pos
                if (position == 0) {
                    deleteCycle(dataAdapter!!.getList()[pos].shop_circle_id)
                } else {
                    deleteBuyer(dataAdapter!!.getList()[pos].buyer_circle_id)
                }
            }
        }
        // is_fav is flipped on the row before the request goes out, so the notifyDataSetChanged in
        // onSuccess redraws the row in its new state. A row that was not followed sends FavOn, a
        // followed one sends FavOff, both using shop_id.
        dataAdapter!!.onClickListener = object : CycleListAdapter.onFocusClickListener {
            override fun onFocusClick(pos: Int, view: View) {
                if (!dataAdapter!!.getList()[pos].is_fav) {
                    dataAdapter!!.getList()[pos].is_fav = true
                    FavOn(dataAdapter!!.getList()[pos].shop_id)
                } else {
                    dataAdapter!!.getList()[pos].is_fav = false
                    FavOff(dataAdapter!!.getList()[pos].shop_id)
                }
            }
        }
        // The lazy linearLayoutManager is first created here, from the host activity.
        this.view!!.findViewById<RecyclerViewEmptySupport>(R.id.recyclerView).layoutManager = linearLayoutManager
        this.view!!.findViewById<RecyclerViewEmptySupport>(R.id.recyclerView).adapter = dataAdapter
        // Pull-to-refresh empties the adapter and reloads page 0 of whichever list position
        // selects.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    dataAdapter!!.clear()
                    questDataRefresh()
                }
            })
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Only the current list's page counter moves, and its flag is set to false, so
                    // its callback appends the new page and stops the load-more spinner.
                    when (position) {
                        0 -> {
                            cyclePage++
                            isRefresh_cycle = false
                            getCycleList()
                        }
                        1 -> {
                            buyerPage++
                            isRefresh_buyer = false
                            getBuyerList()
                        }
                        2 -> {
                            focusPage++
                            isRefresh_focus = false
                            getFocusList()
                        }
                    }
                }
            })
        // autoRefresh fires the OnRefreshListener above, so page 0 of the current list loads as
        // soon as the view is ready.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun refreshView() {

    }

    /**
     * Both follow calls send target_type "1" with the shop id as target_id. The reply reaches
     * onSuccess or onFail tagged FAV_ON here.
     */
    fun FavOn(target_id: String) {
        val params = HashMap<String, String>()
        params["target_type"] = "1"
        params["target_id"] = target_id
        NetRequest<Any>().setmContext(activity, this).setPostCookie().setInfCode(InterfaceFinals.FAV_ON)
            .setmType(Any::class.java).setCustomLoadingCircle().showLoadingCircle("稍等...")
            .postM("api/fav_product_shop/", params)
    }

    /**
     * Same request as FavOn against the removal endpoint, tagged FAV_OFF.
     */
    fun FavOff(target_id: String) {
        val params = HashMap<String, String>()
        params["target_type"] = "1"
        params["target_id"] = target_id
        NetRequest<Any>().setmContext(activity, this).setPostCookie().setInfCode(InterfaceFinals.FAV_OFF)
            .setmType(Any::class.java).setCustomLoadingCircle().showLoadingCircle("稍等...")
            .postM("api/remove_fav_product_shop/", params)
    }

    /**
     * The request carries only the id. onSuccess removes the row by deletePosition, not by this
     * id.
     */
    fun deleteCycle(shop_circle_id: String) {
        val params = HashMap<String, String>()
        params["shop_circle_id"] = shop_circle_id
        NetRequest<Any>().setmContext(activity, this).setPostCookie().setInfCode(InterfaceFinals.DELETE_CYCLE)
            .setmType(Any::class.java).setCustomLoadingCircle().showLoadingCircle("稍等...")
            .postM("api/v_two/delete_shop_circle/", params)
    }

    /**
     * Used for every list position other than 0.
     */
    fun deleteBuyer(buyer_circle_id: String) {
        val params = HashMap<String, String>()
        params["buyer_circle_id"] = buyer_circle_id
        NetRequest<Any>().setmContext(activity, this).setPostCookie().setInfCode(InterfaceFinals.DELETE_BUYER)
            .setmType(Any::class.java).setCustomLoadingCircle().showLoadingCircle("稍等...")
            .postM("api/v_two/delete_buyer_circle/", params)
    }

    /**
     * Switching lists clears the current rows first, so the old list's items never mix with the
     * new one. Then page 0 of the chosen list is loaded; before findView has run, the first
     * refresh there loads it.
     */
    override fun refreshView(position: Int) {
        dataAdapter?.clear()
        this.position = position
        if (dataAdapter != null) questDataRefresh()
    }

    /**
     * Clears the rows, sets the current list's refresh flag, resets its page to 0 and fetches. A
     * position outside 0..2 only clears the rows.
     */
    fun questDataRefresh() {
        dataAdapter!!.clear()
        when (position) {
            0 -> {
                isRefresh_cycle = true
                cyclePage = 0
                getCycleList()
            }
            1 -> {
                isRefresh_buyer = true
                buyerPage = 0
                getBuyerList()
            }
            2 -> {
                isRefresh_focus = true
                focusPage = 0
                getFocusList()
            }
        }
    }

    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(
            activity
        )
    }

    /**
     * Follow replies only redraw the list, because is_fav was already changed on click. Delete
     * replies drop the row at deletePosition. res must be non-null, and any other code is ignored.
     */
    override fun onSuccess(res: BaseModel<*>?) {
        when (res!!.infCode) {
            InterfaceFinals.FAV_ON -> {
                showToast("关注成功")
                dataAdapter!!.notifyDataSetChanged()
            }
            InterfaceFinals.FAV_OFF -> {
                showToast("取消关注成功")
                dataAdapter!!.notifyDataSetChanged()
            }
            InterfaceFinals.DELETE_CYCLE, InterfaceFinals.DELETE_BUYER -> {
                showToast("删除成功")
                dataAdapter!!.getList().removeAt(deletePosition)
                dataAdapter!!.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    override fun onFail(res: BaseModel<*>?) {
        // The server's error_msg is shown for every failure, and error -2 also opens
        // LoginActivity.
        showToast(res!!.error_msg)
        if (res.error == -2) {
            startActivity(LoginActivity::class.java)
        }
    }

    /**
     * 获取关注列表
     */
    private fun getFocusList() {
        // The cookie from Common.getCookie goes with each list request, and the page number is
        // sent as text.
        RequestService.getFocusList(
            Common.getCookie(activity),
            focusPage.toString() + "",
            object : ExpendCallBack(activity) {
                override fun onResponse(call: retrofit2.Call<Any>, response: Response<Any>) {
                    // The spinner is stopped before any parsing, so it ends even when the body is
                    // null or is_succ is not 1. The safe calls cover a fragment whose view is
                    // already gone.
                    if (isRefresh_focus) {
                        view
                            ?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                    // An HTTP error status brings no body: nothing to parse.
                    if (response.body() == null) return
                    // The focus and buyer lists both mark the adapter's rows as buyer rows; the
                    // circle list sets this to false.
                    dataAdapter!!.isBuyer = true
                    // The body arrives as a generic object, so it is turned back into JSON text
                    // and read with org.json. Reading is_succ as a double accepts both 1 and 1.0,
                    // and toInt turns 1.0 into 1.
                    val is_succ = JSONObject(Gson().toJson(response.body())).getDouble("is_succ").toInt()
                    if (is_succ == 1) {
                        val data =
                            JSONObject(Gson().toJson(response.body())).getJSONArray("datas")

                        // The same array is parsed again with Gson so each element can be mapped
                        // to CycleListModel. Both arrays have the same length, so the index loop
                        // covers every item.
                        val returnList =
                            JsonParser().parse(data.toString()).asJsonArray

                        val list = ArrayList<CycleListModel>()
                        for (i in 0 until data.length()) {
                            val bean =
                                Gson().fromJson(returnList.elementAt(i), CycleListModel::class.java)
                            list.add(bean)
                        }
                        // On refresh the rows are cleared again before adding, so anything added
                        // since questDataRefresh cleared them is replaced by this page. On
                        // load-more the page is appended. addAll also receives the flag.
                        if (isRefresh_focus) {
                            dataAdapter!!.clear()
                            dataAdapter!!.addAll(list, isRefresh_focus)
                        } else {
                            dataAdapter!!.addAll(list, isRefresh_focus)
                        }
                    } else {
                        // Any is_succ other than 1 shows error_msg when the body has one, then
                        // opens LoginActivity.
                        if (JSONObject(Gson().toJson(response.body())).has("error_msg")) {
                            showToast(JSONObject(Gson().toJson(response.body())).getString("error_msg"))
                        }
                        startActivity(LoginActivity::class.java)
                    }
                    // Runs for both outcomes with the code as text, for example "1".
                    checkIsSucc(is_succ.toString())
                }

                // A transport failure only stops the spinner; the rows and the page counter stay
                // as they are, and nothing is shown.
                override fun onFailure(call: retrofit2.Call<Any>, t: Throwable) {
                    if (isRefresh_focus) {
                        view
                            ?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                }
            })
    }

    /**
     * 获取买手列表
     */
    private fun getBuyerList() {
        RequestService.getBuyerList(
            Common.getCookie(activity),
            buyerPage.toString() + "",
            object : ExpendCallBack(activity) {
                // Same flow as getFocusList, except that an is_succ other than 1 goes only to
                // checkIsSucc, with no toast and no login screen.
                override fun onResponse(call: retrofit2.Call<Any>, response: Response<Any>) {
                    if (isRefresh_buyer) {
                        view
                            ?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                    if (response.body() == null) return
                    dataAdapter!!.isBuyer = true
                    val is_succ = JSONObject(Gson().toJson(response.body())).getDouble("is_succ").toInt()
                    if (is_succ == 1) {
                        val data = JSONObject(Gson().toJson(response.body())).getJSONArray("datas")
                        val returnList = JsonParser().parse(
                            data.toString()
                        ).asJsonArray

                        val list = ArrayList<CycleListModel>()
                        for (i in 0 until data.length()) {
                            val bean =
                                Gson().fromJson(returnList.elementAt(i), CycleListModel::class.java)
                            list.add(bean)
                        }
                        if (isRefresh_buyer) {
                            dataAdapter!!.clear()
                            dataAdapter!!.addAll(list, isRefresh_buyer)
                        } else {
                            dataAdapter!!.addAll(list, isRefresh_buyer)
                        }
                    }
                    checkIsSucc(is_succ.toString())
                }

                // As with the focus list, a transport failure only stops whichever spinner the
                // flag selects.
                override fun onFailure(call: retrofit2.Call<Any>, t: Throwable) {
                    if (isRefresh_buyer) {
                        view
                            ?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                }
            })
    }

    /**
     * 获取圈子列表
     */
    private fun getCycleList() {
        RequestService.getCircleList(
            Common.getCookie(activity),
            cyclePage.toString() + "",
            object : ExpendCallBack(activity) {
                // Same flow as getFocusList, using the circle endpoint, cyclePage and
                // isRefresh_cycle.
                override fun onResponse(call: retrofit2.Call<Any>, response: Response<Any>) {
                    if (isRefresh_cycle) {
                        view
                            ?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                    if (response.body() == null) return
                    // Circle rows are not buyer rows, so the adapter flag is cleared. The
                    // serialized body is passed to commonLog before it is parsed.
                    dataAdapter!!.isBuyer = false
                    RequestService.commonLog("getCycleList", Gson().toJson(response.body()))
                    val is_succ = JSONObject(Gson().toJson(response.body())).getDouble("is_succ").toInt()
                    if (is_succ == 1) {
                        val data =
                            JSONObject(Gson().toJson(response.body())).getJSONArray("datas")
                        val returnList =
                            JsonParser().parse(data.toString()).asJsonArray

                        val list = ArrayList<CycleListModel>()
                        for (i in 0 until data.length()) {
                            val bean =
                                Gson().fromJson(returnList.elementAt(i), CycleListModel::class.java)
                            list.add(bean)
                        }
                        if (isRefresh_cycle) {
                            dataAdapter!!.clear()
                            dataAdapter!!.addAll(list, isRefresh_cycle)
                        } else {
                            dataAdapter!!.addAll(list, isRefresh_cycle)
                        }
                    } else {
                        // A failed circle load shows error_msg when present and opens
                        // LoginActivity, as the focus list does.
                        if (JSONObject(Gson().toJson(response.body())).has("error_msg")) {
                            showToast(JSONObject(Gson().toJson(response.body())).getString("error_msg"))
                        }
                        startActivity(LoginActivity::class.java)
                    }
                    checkIsSucc(is_succ.toString())
                }

                // A failure leaves the rows untouched and only ends the refresh or load-more
                // spinner.
                override fun onFailure(call: retrofit2.Call<Any>, t: Throwable) {
                    if (isRefresh_cycle) {
                        view
                            ?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                }
            })
    }
}
