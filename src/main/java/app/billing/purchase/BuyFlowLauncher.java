package app.billing.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import e.d.a.a.f_2;
import e.d.a.a.h0;
import e.d.a.a.i0;
import e.d.a.a.u;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuyFlowLauncher implements e.d.a.a.k_2 {

  public final LegacyProximityLock manager;
  public final Activity activity;

  public BuyFlowLauncher(LegacyProximityLock manager,
      Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  @Override public final void a(f_2 billingResult, List skuDetailsList) {
    if (skuDetailsList.size() > 0) {
      SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(0);
      ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<SkuDetails>();
      skuDetailsParamsList.add(skuDetails);
      if (skuDetailsParamsList.isEmpty()) {
        throw new IllegalArgumentException("SkuDetails must be provided.");
      }
      int size = skuDetailsParamsList.size();
      for (int i = 0; i < size; i = i + 1) {
        SkuDetails skuDetails1 = skuDetailsParamsList.get(i);
        if (skuDetails1 == null) {
          throw new IllegalArgumentException("SKU cannot be null.");
        }
      }
      if (skuDetailsParamsList.size() > 1) {
        SkuDetails skuDetails1 = skuDetailsParamsList.get(0);
        String type = skuDetails1.b();
        int size1 = skuDetailsParamsList.size();
        for (int i1 = 0; i1 < size1; i1 = i1 + 1) {
          SkuDetails skuDetails2 = skuDetailsParamsList.get(i1);
          if (!(type.equals("play_pass_subs") || (skuDetails2.b()).equals("play_pass_subs")) &&
              !type.equals(skuDetails2.b())) {
            throw new IllegalArgumentException("SKUs should have the same type.");
          }
        }
        String packageName = skuDetails1.c();
        int size2 = skuDetailsParamsList.size();
        for (int i2 = 0; i2 < size2; i2 = i2 + 1) {
          SkuDetails skuDetails2 = skuDetailsParamsList.get(i2);
          if (!(type.equals("play_pass_subs") || (skuDetails2.b()).equals("play_pass_subs")) &&
              !(packageName.equals(skuDetails2.c()))) {
            throw new IllegalArgumentException("All SKUs must have the same package name.");
          }
        }
      }
      boolean packageNamePresent = !skuDetailsParamsList.get(0).c().isEmpty();
      e.d.a.a.e_2 skuDetailsParams = new e.d.a.a.e_2();
      skuDetailsParams.a = packageNamePresent;
      skuDetailsParams.b = null;
      skuDetailsParams.e = null;
      skuDetailsParams.c = null;
      skuDetailsParams.d = null;
      skuDetailsParams.f = 0;
      skuDetailsParams.g = skuDetailsParamsList;
      skuDetailsParams.h = false;

      e.d.a.a.b client = (e.d.a.a.b) BillingManager.billingClient;
      if (!client.b()) {
        f_2 billingResult3 = u.j;
        ((BillingManager) client.d.b.a_4).e(billingResult3, null);
      } else {
        ArrayList<SkuDetails> skusDetails
            = new ArrayList<SkuDetails>();
        skusDetails.addAll(skuDetailsParams.g);
        SkuDetails firstSkuDetail = skusDetails.get(0);
        String skuType = firstSkuDetail.b();

        if (skuType.equals("subs") && !client.h) {
          e.g.b.b.h.m.a.b("BillingClient", "Current client doesn't support subscriptions.");
          f_2 billingResult1 = u.l;
          ((BillingManager) client.d.b.a_4).e(billingResult1, null);
        } else {
          String skuToReplace = skuDetailsParams.c;
          if (skuToReplace != null && !client.i) {
            e.g.b.b.h.m.a.b("BillingClient", "Current client doesn't support subscriptions update.");
            f_2 billingResult2 = u.m;
            ((BillingManager) client.d.b.a_4).e(billingResult2, null);
          } else if (!((skuDetailsParams.h || skuDetailsParams.b != null || skuDetailsParams.e != null || (skuDetailsParams.f != 0) || skuDetailsParams.a))
              || client.k) {
            if (skusDetails.size() <= 1 || client.p) {
              String sentToPlay = "";
              for (int i = 0; i < skusDetails.size(); ++i) {
                String currentSkuString = String.valueOf(sentToPlay);
                String nextSkuString = String.valueOf(skusDetails.get(i));
                int currentSkuStringLen = currentSkuString.length();
                int nextSkuStringLen = nextSkuString.length();
                StringBuilder sb = new StringBuilder(currentSkuStringLen + nextSkuStringLen);
                sb.append(currentSkuString);
                sb.append(nextSkuString);
                sentToPlay = sb.toString();
                if (i < skusDetails.size() - 1) {
                  sentToPlay = String.valueOf(sentToPlay).concat(", ");
                }
              }
              int skuStringFirstLen = firstSkuDetail.b().length();
              StringBuilder sb = new StringBuilder(sentToPlay.length() + skuStringFirstLen + 41);
              sb.append("Constructing buy intent for ");
              sb.append(sentToPlay);
              sb.append(", item type: ");
              sb.append(skuType);
              e.g.b.b.h.m.a.a("BillingClient", sb.toString());
              Callable callable;
              if (client.k) {
                boolean pendingPurchasesEnabled = client.l;
                boolean mFromProxyActivity = client.q;
                Bundle billingFlowParams = new Bundle();
                billingFlowParams.putString("playBillingLibraryVersion", client.b);
                int prorationMode = skuDetailsParams.f;
                if (prorationMode != 0) {
                  billingFlowParams.putInt("prorationMode", prorationMode);
                }
                if (!TextUtils.isEmpty(skuDetailsParams.b)) {
                  billingFlowParams.putString("accountId", skuDetailsParams.b);
                }
                if (!TextUtils.isEmpty(skuDetailsParams.e)) {
                  billingFlowParams.putString("obfuscatedProfileId", skuDetailsParams.e);
                }
                if (skuDetailsParams.h) {
                  billingFlowParams.putBoolean("vr", true);
                }
                if (!TextUtils.isEmpty(skuDetailsParams.c)) {
                  billingFlowParams.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{skuDetailsParams.c})));
                }
                if (!TextUtils.isEmpty(skuDetailsParams.d)) {
                  billingFlowParams.putString("oldSkuPurchaseToken", skuDetailsParams.d);
                }
                if (!TextUtils.isEmpty((String) null)) {
                  billingFlowParams.putString("oldSkuPurchaseId", (String) null);
                }
                if (!TextUtils.isEmpty((String) null)) {
                  billingFlowParams.putString("paymentsPurchaseParams", (String) null);
                }
                if (pendingPurchasesEnabled && mFromProxyActivity) {
                  billingFlowParams.putBoolean("enablePendingPurchases", true);
                }
                ArrayList<String> skuTokensList = new ArrayList<String>();
                ArrayList<String> offerIdTokensList = new ArrayList<String>();
                ArrayList<String> offerIdsList = new ArrayList<String>();
                ArrayList<Integer> offerTypes = new ArrayList<Integer>();
                boolean offerTokenSet = false;
                boolean offerIdSet = false;
                boolean offerTypeSet = false;

                for (int i = 0; i < skusDetails.size(); ++i) {
                  SkuDetails currentSkuDetails = skusDetails.get(i);
                  if (!currentSkuDetails.b.optString("skuDetailsToken").isEmpty()) {
                    skuTokensList.add(currentSkuDetails.b.optString("skuDetailsToken"));
                  }
                  String offerIdToken = "";
                  try {
                    offerIdToken = new JSONObject(currentSkuDetails.a).optString("offer_id_token");
                  } catch (JSONException exception) {
                  }
                  String offerId = currentSkuDetails.b.optString("offer_id");
                  int offerType = currentSkuDetails.b.optInt("offer_type");
                  offerIdTokensList.add(offerIdToken);
                  offerTokenSet |= !TextUtils.isEmpty(offerIdToken);
                  offerIdsList.add(offerId);
                  offerIdSet |= !TextUtils.isEmpty(offerId);
                  offerTypes.add(offerType);
                  offerTypeSet |= offerType != 0;
                }
                if (!skuTokensList.isEmpty()) {
                  billingFlowParams.putStringArrayList("skuDetailsTokens", skuTokensList);
                }
                if (offerTokenSet) {
                  if (client.n) {
                    billingFlowParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokensList);
                  } else {
                    f_2 billingResult4 = u.g;
                    ((BillingManager) client.d.b.a_4).e(billingResult4, null);

                    return;
                  }
                }
                if (offerIdSet) {
                  billingFlowParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIdsList);
                }
                if (offerTypeSet) {
                  billingFlowParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                boolean skuPackageNamePresent = false;

                if (!TextUtils.isEmpty(firstSkuDetail.c())) {
                  billingFlowParams.putString("skuPackageName", firstSkuDetail.c());
                  skuPackageNamePresent = true;
                }
                if (!TextUtils.isEmpty((String) null)) {
                  billingFlowParams.putString("accountName", (String) null);
                }
                if (skusDetails.size() > 1) {
                  ArrayList<String> moreSkusToBuy = new ArrayList<String>(skusDetails.size() - 1);
                  ArrayList<String> moreSkuTypesToBuy = new ArrayList<String>(skusDetails.size() - 1);
                  for (int i = 1; i < skusDetails.size(); ++i) {
                    moreSkusToBuy.add(skusDetails.get(i).a());
                    moreSkuTypesToBuy.add(skusDetails.get(i).b());
                  }
                  billingFlowParams.putStringArrayList("additionalSkus", moreSkusToBuy);
                  billingFlowParams.putStringArrayList("additionalSkuTypes", moreSkuTypesToBuy);
                }
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                  String proxyPackageName = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                  billingFlowParams.putString("proxyPackage", proxyPackageName);
                  try {
                    String versionName = client.e_4.getPackageManager().getPackageInfo(proxyPackageName, 0).versionName;
                    billingFlowParams.putString("proxyPackageVersion", versionName);
                  } catch (PackageManager.NameNotFoundException notFoundException) {
                    billingFlowParams.putString("proxyPackageVersion", "package not found");
                  }
                }

                int getBuyIntentToReplaceSkusVersion = (client.o && skuPackageNamePresent)
                    ? 15
                    : client.l
                        ? 9
                        : skuDetailsParams.h
                            ? 7
                            : 6;
                int finalGetBuyIntentToReplaceSkusVersion = getBuyIntentToReplaceSkusVersion;
                callable = new h0(client,
                    finalGetBuyIntentToReplaceSkusVersion,
                    firstSkuDetail,
                    skuType,
                    skuDetailsParams,
                    billingFlowParams);
              } else {
                callable = skuToReplace != null
                    ? new i0(client, skuDetailsParams, firstSkuDetail)
                    : new e.d.a.a.m_2(client, firstSkuDetail, skuType);
              }
              Future future = client.g(callable, 5000L, null);

              try {
                Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = e.g.b.b.h.m.a.d(buyIntentBundle, "BillingClient");
                e.g.b.b.h.m.a.e(buyIntentBundle, "BillingClient");
                if (responseCode != 0) {
                  StringBuilder message = new StringBuilder(52);
                  message.append("Unable to buy item, Error response code: ");
                  message.append(responseCode);

                  e.g.b.b.h.m.a.b("BillingClient", message.toString());
                  f_2 errorResult = new f_2();
                  errorResult.a = responseCode;
                  client.f(errorResult);
                } else {

                  Intent intent = new Intent(activity, ProxyBillingActivity.class);
                  intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                  activity.startActivity(intent);
                  // result of a successful launch; not passed on
                  f_2 okResult = u.i;
                }
              } catch (TimeoutException | CancellationException timeoutException) {
                String skuString = String.valueOf(sentToPlay);
                int skuStringLength = skuString.length();
                StringBuilder message = new StringBuilder(skuStringLength + 68);
                message.append("Time out while launching billing flow: ; for sku: ");
                message.append(sentToPlay);
                message.append("; try to reconnect");

                e.g.b.b.h.m.a.b("BillingClient", message.toString());
                f_2 timeoutResult = u.k;
                ((BillingManager) client.d.b.a_4).e(timeoutResult, null);
              } catch (Exception exception) {
                String skuString = String.valueOf(sentToPlay);
                int skuStringLength = skuString.length();
                StringBuilder message = new StringBuilder(skuStringLength + 69);
                message.append("Exception while launching billing flow: ; for sku: ");
                message.append(sentToPlay);
                message.append("; try to reconnect");

                e.g.b.b.h.m.a.b("BillingClient", message.toString());
                ((BillingManager) client.d.b.a_4).e(u.j, null);
              }
            } else {
              e.g.b.b.h.m.a.b("BillingClient", "Current client doesn't support multi-item purchases.");
              f_2 billingResult4 = u.n;
              ((BillingManager) client.d.b.a_4).e(billingResult4, null);
            }
          } else {
            e.g.b.b.h.m.a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
            f_2 billingResult4 = u.f;
            ((BillingManager) client.d.b.a_4).e(billingResult4, null);
          }
        }
      }
    }
  }
}
