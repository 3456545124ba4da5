/*
 * Refreshes the stored account from a shop response by parsing the response's first item together
 * with its included records.
 */
package com.zenneto.ui

import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.parser.ParserAccountUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ToShopCallback : Callback<ApiReturn> {
    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
        // If the body or its first item is missing, null is passed to the update.
        AccountDao.update(response.body()?.firstItem?.let { data -> ParserAccountUser.parseAccount(data, response.body()?.included) }, true)
    }
    // Failures are ignored
    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {}
}
