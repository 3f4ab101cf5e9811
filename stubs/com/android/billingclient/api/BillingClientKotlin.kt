/*
 * Stand-in for billing-ktx (not served at the billing client's version 4.0.0): the suspending form of
 * querySkuDetailsAsync.
 */
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { continuation ->
        querySkuDetailsAsync(params) { billingResult, list -> continuation.resume(SkuDetailsResult(billingResult, list)) }
    }
