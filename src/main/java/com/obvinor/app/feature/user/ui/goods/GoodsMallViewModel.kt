/*
 * Backs a goods mall screen. It holds the selected item, the open preview and the coin and ticket
 * balances, and it builds paged lists of exchange relations whose paging sources are given this
 * view model. It sends balance, exchange and material requests through the clients delegated from
 * b_2.a().create. openDialog must set selectedItem before exchangeCoin or exchangeChange is
 * called; each exchange then refreshes the balance it affects.
 */
package com.obvinor.app.feature.user.ui.goods

import F0.S_2
import F0.q_2

import He.a0_2
import He.b0_2

import We.b_2

import android.app.Application

import androidx.lifecycle.a_2

import com.obvinor.app.api.general.material.MaterialClient
import com.obvinor.app.api.general.scalar.ScalarClient

import db.J_2
import db.j_2

import fb.C_2
import fb.E_2
import fb.T_2
import fb.d_2
import fb.f_2
import fb.y_2

import java.util.Locale

import jm.D_2

import mm.i_2

import s4.O_2
import s4.o0_2
import s4.p0_2
import s4.u_2

class GoodsMallViewModel(
	application: Application
) : a_2(application), MaterialClient by b_2.a().create(MaterialClient::class),
	ScalarClient by b_2.a().create(ScalarClient::class) {


	val currentType = q_2.N(b0_2.Coin, S_2.e)
	val exchangeSecondaryType = q_2.N(a0_2.GOODS, S_2.e)
	/**
	 * Null means no preview is open; only showClothesPreview and closeClothesPreview change it.
	 */
	val clothesPreviewCode = q_2.N<String?>(null, S_2.e)

	// Paging flows are created once per scope and reused afterwards.
	private val changeFlowMap = mutableMapOf<String, i_2>()

	/**
	 * The key is the scope name lowercased with the default locale, so scopes whose names differ
	 * only in case share one flow. The first call builds a pager with a one-element code set and
	 * page size 20, tied to this view model's scope; later calls return the cached flow.
	 */
	fun changeExchangeFlowByCode(scope: T_2): i_2 = changeFlowMap.getOrPut(
		key = scope.name.lowercase(Locale.getDefault()),
		defaultValue = {
			u_2.a(
				upstream = O_2(
					source = o0_2 {
						ExchangeRelationPagingSource(
							codeSet = setOf(scope),
							viewModel = this
						)
					},
					config = p0_2(
						pageSize = 20
					)
				).e,
				scope = androidx.lifecycle.Y_2.j(this)
			)
		}
	)

	fun showClothesPreview(code: String) {
		clothesPreviewCode.value = code
	}

	fun closeClothesPreview() {
		clothesPreviewCode.value = null
	}


	/**
	 * Built eagerly when the view model is created, for ids 0 and 1, and it is not stored in
	 * changeFlowMap.
	 */
	val coinExchangeRelationFlow = u_2.a(
		upstream = O_2(
			source = o0_2 {
				ExchangeRelationPagingSource(
					idSet = setOf(0, 1),
					viewModel = this
				)
			},
			config = p0_2(
				pageSize = 20
			)
		).e,
		scope = androidx.lifecycle.Y_2.j(this)
	)


	val coinInfo = q_2.N(C_2(), S_2.e)

	val changeInfo = q_2.N(y_2(), S_2.e)

	val changeInfo2 = q_2.N(y_2(), S_2.e)


	var selectedItem = q_2.N<d_2?>(null, S_2.e)

	fun openDialog(data: d_2?, otherType: Boolean = false) {
		selectedItem.value = data
	}

	fun closeDialog() {
		selectedItem.value = null
	}


	fun getCoinInfo_2() {
		Se.h(
			receiver = this,
			grpcCall = GetUserScalar(),
			request = E_2("user_coin"),
			onSuccess = { coinInfo.value = it },
		)
	}

	/**
	 * Two independent requests, one per ticket kind, each writing its own holder; nothing orders
	 * them, so either may finish first.
	 */
	fun getChangeInfo_2() {
		Se.h(
			receiver = this,
			grpcCall = GetUserMaterialScalar(),
			request = fb.A_2("_scalar_material_amount", "primary_materiel_exchange_ticket"),
			onSuccess = { changeInfo.value = it },
		)
		Se.h(
			receiver = this,
			grpcCall = GetUserMaterialScalar(),
			request = fb.A_2("_scalar_material_amount", "senior_materiel_exchange_ticket"),
			onSuccess = { changeInfo2.value = it },
		)
	}

	/**
	 * Does nothing when no item is selected. On success the coin balance is reloaded before the
	 * caller's callback runs.
	 */
	fun exchangeCoin(times: Int, onSuccess: (Unit) -> Unit) {
		val item = selectedItem.value ?: return
		Se.h(
			receiver = this,
			grpcCall = Exchange(),
			request = f_2(
				relationCode = item.b,
				beforeCode = item.c,
				exchangeCount = times,
			),
			start = D_2.DEFAULT,
			onSuccess = {
				getCoinInfo_2()
				onSuccess(it)
			},
		)
	}

	/**
	 * Sends the same request as exchangeCoin and differs only in reloading both ticket balances
	 * afterwards.
	 */
	fun exchangeChange(times: Int, onSuccess: (Unit) -> Unit) {
		val item = selectedItem.value ?: return
		Se.h(
			receiver = this,
			grpcCall = Exchange(),
			request = f_2(
				relationCode = item.b,
				beforeCode = item.c,
				exchangeCount = times,
			),
			start = D_2.DEFAULT,
			onSuccess = {
				getChangeInfo_2()
				onSuccess(it)
			},
		)
	}

	/**
	 * The callback gets null on failure, so callers must handle a missing result.
	 */
	fun getMkInfo(code: String, callback: (j_2?) -> Unit) {
		Se.h(
			receiver = this,
			grpcCall = GetMaterial(),
			request = J_2(
				code = code
			),
			onError = { callback(null) },
			onSuccess = { callback(it) }
		)
	}
}
