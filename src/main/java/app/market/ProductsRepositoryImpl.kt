/*
 * Builds the in-app product list. It reads SKU ids from a Firestore document, fetches their store
 * details from the billing client and maps each one to a Product with a local drawable. The shiny
 * charm is always moved to the front, and outcomes are returned as Either.
 */
package app.market

import android.content.Context
import app.billing.purchase.BillingHelper
import app.core.failure.Failure
import app.core.failure.Failure.ExceptionFailure
import app.util.either.Either
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.model.Product
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

@Singleton
internal class ProductsRepositoryImpl @Inject constructor() {

  suspend fun loadProducts(context: Context): Either<Failure, List<Product>> =
    try {
      val db = FirebaseFirestore.getInstance()
      // shiny_charm is always requested, even when the Firestore document is missing or empty.
      val skuIds = mutableListOf<String>().apply { add("shiny_charm") }
      val doc = db.collection("products").document("rareCandies").get().await()
      val candyIds = doc.data
      // Only the document's field names are used as SKU ids and their values are ignored; a
      // missing document (null data) leaves only shiny_charm.
      candyIds?.let { skuIds.addAll(it.keys) }
      val params = SkuDetailsParams.newBuilder()
        .setType(BillingClient.SkuType.INAPP)
        .setSkusList(skuIds)
        .build()
      // A non-OK response code becomes a Left without an exception.
      val skuDetailsResponse = BillingHelper.getBillingClient().querySkuDetails(params)
      if (skuDetailsResponse.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        // Ids the store does not return simply don't appear, and a null details list yields an
        // empty Right.
        val products = skuDetailsResponse.skuDetailsList?.map {
          Product(
            it.sku,
            it.title,
            it.description,
            context.getDrawable(
              if (it.sku == "shiny_charm") R.drawable.shiny_charm else R.drawable.rare_candy
            ),
            it.price
          )
        }?.toMutableList()
        // the shiny charm comes first when the store has it
        products?.let {
          // For example, [candy_a, shiny_charm, candy_b] becomes [shiny_charm, candy_a, candy_b];
          // without a shiny charm, the order stays as it is.
          val shinyCharm = it.firstOrNull { p -> p.id == "shiny_charm" } ?: return@let
          it.remove(shinyCharm)
          it.add(0, shinyCharm)
        }
        Either.Right(products?.toList() ?: emptyList())
      } else {
        Either.Left(ExceptionFailure(operation = "load_products"))
      }
    } catch (ex: FirebaseFirestoreException) {
      // Only Firestore exceptions are caught here; any other exception propagates to the caller.
      Either.Left(ExceptionFailure(ex, "load_products"))
    }
}
