package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.util.CollectionUtils;
import com.jaldezo.overseassdk.callback.GoogleConnectCallback;
import com.jaldezo.overseassdk.callback.PayCallBack;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.constant.GooglePayFailCode;
import com.jaldezo.overseassdk.engine.user.VerifyPurchaseBean;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.http.callback.JsonCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance that owns billingClient and payCallBack, so every caller of getInstance()
 * uses the same connection and the callback set by the last pay() call that passed one.
 */
public class GooglePayManager implements PurchasesUpdatedListener {
    /**
     * volatile so the double-checked locking in getInstance() never hands another thread a partly
     * built instance.
     */
    public static volatile GooglePayManager instance;
    /**
     * Null until initBillingClient or connect runs; while it is null, queryProductDetails returns
     * without calling its listener and consumePurchase does nothing.
     */
    public BillingClient billingClient;
    /**
     * Replaced only when pay() receives a non-null callback, so an earlier callback stays in place
     * and also receives later purchase results.
     */
    public PayCallBack payCallBack;

    /**
     * 单例
     */
    public static GooglePayManager getInstance() {
        // Checked once without the lock to avoid locking, and again inside it so two threads
        // racing here create only one instance.
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建 BillingClient
     */
    public void initBillingClient(Context application) {
        // Registers this object as the PurchasesUpdatedListener, so every purchase-flow result
        // lands in onPurchasesUpdated; enablePendingPurchases lets the client accept purchases
        // that are not yet paid.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * 支付结果回调
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                // paySuccess fires as soon as Play reports OK, before the backend has verified or
                // consumed anything.
                if (payCallBack != null) {
                    payCallBack.paySuccess();
                }
                //购买成功
                if (purchases == null) {
                    return;
                }
                for (Purchase purchase : purchases) {
                    //购买成功的状态
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        deliverPurchase(purchase);
                        //需要验证，验证成功后，再确认发货
                    }
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                if (payCallBack != null) {
                    payCallBack.canclePay();
                }
                // Cancels are also sent to the backend under failure code "11".
                reportEvent("11", "USER_CANCELED");
                //用户手动取消支付
                break;
            default:
                if (payCallBack != null) {
                    // mapResponseCode may itself send a backend event before the mapped code is
                    // passed on.
                    payCallBack.payFail(mapResponseCode(billingResult.getResponseCode()));
                }
                break;
        }
    }

    /**
     * 处理待支付的
     */
    public final void queryPendingPurchases() {
        // Only INAPP purchases are queried, matching the product type that queryProductDetails
        // requests.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build();
        // Requires billingClient to be set. Play lists purchases that are still unconsumed, and
        // deliverPurchase consumes only after the backend confirms, so a purchase whose
        // verification failed earlier appears here again and is retried.
        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // 如果有未确认的消耗，则消耗
                for (Purchase purchase : list) {
                    if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                        Log.d("GooglePayUtils", "通知服务端补发货");
                        deliverPurchase(purchase);
                    }
                }
            }
        });
    }

    /**
     * 建立链接
     */
    public final void connect(Context application, GoogleConnectCallback connectCallback) {
        if (billingClient == null) {
            initBillingClient(application);
        }
        int connect = billingClient.getConnectionState();
        // CONNECTING counts as ready as well, so success() can run before setup has finished.
        if (connect == BillingClient.ConnectionState.CONNECTED || connect == BillingClient.ConnectionState.CONNECTING) {
            //如果连接成功了
            if (connectCallback != null) {
                connectCallback.success();
            }
        } else {
            //如果没有，去创建
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (connectCallback != null) {
                            connectCallback.success();
                        }
                    } else {
                        if (connectCallback != null) {
                            connectCallback.fail();
                        }
                        //建立失败
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * 发起支付，orderId 同时作为混淆账号和混淆资料 id 传给谷歌
     */
    public void pay(Activity activity, String sku, String orderId, PayCallBack callback) {
        if (callback != null) {
            payCallBack = callback;
        }
        // Both values are required because orderId is what deliverPurchase later reads back to
        // link the Play purchase to the backend order.
        if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(orderId)) {
            if (callback != null) {
                callback.payFail(GooglePayFailCode.FAIL_EMPTY_PARAMETER);
            }
            reportEvent("12", "The product ID or order number is empty");
            return;
        }
        Log.d("GooglePayUtils", "开始支付订单id--" + orderId);
        Log.d("GooglePayUtils", "开始支付商品id--" + sku);
        // The Activity serves as the Context if a client has to be built, and later as the host of
        // the billing screen.
        connect(activity, new GoogleConnectCallback() {
            @Override
            public void success() {
                /**
                 * 建立连接成功
                 */
                //调用谷歌支付sdk
                queryProductDetails(sku, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                        Log.d("GooglePayUtils", "list:" + list);
                        // A null or empty list means Play returned no INAPP product for this sku,
                        // which is reported as FAIL_EMPTY_PRODUCT.
                        if (!CollectionUtils.isEmpty(list)) {
                            // Only one product was requested, so the first entry is the one to
                            // buy.
                            ProductDetails productDetails = list.get(0);

                            //需要解析
                            //订阅类型:"subs"
                            //永久型（消耗型）:"inapp"
                            ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                            //针对订阅类型商品的处理
                            if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
                                // A subscription needs an offer token, and the first listed offer
                                // is used.
                                productDetailsParamsList.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                                .build()
                                );
                            } else {
                                //针对永久型（消耗型）类型商品的处理
                                productDetailsParamsList.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .build());
                            }

                            BillingFlowParams billingFlowParams = BillingFlowParams
                                    .newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId(orderId)
                                    .setObfuscatedProfileId(orderId)
                                    .build();
                            // The launch result is not checked here; the outcome arrives through
                            // onPurchasesUpdated.
                            billingClient.launchBillingFlow(activity, billingFlowParams);
                        } else {
                            if (callback != null) {
                                callback.payFail(GooglePayFailCode.FAIL_EMPTY_PRODUCT);
                            }
                        }
                    }
                });
            }

            @Override
            public void fail() {
                /**
                 * 建立连接失败
                 */
                if (callback != null) {
                    callback.payFail(GooglePayFailCode.FAIL_CONNECT_ERROR);
                }
            }
        });
    }

    /**
     * 商品查询
     */
    public final void queryProductDetails(String productId, ProductDetailsResponseListener listener) {
        // Without a client the query is dropped and the listener is never called.
        if (billingClient == null) {
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        //需要解析
        //订阅类型:BillingClient.ProductType.SUBS
        //永久型（消耗型）:BillingClient.ProductType.INAPP
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
    }

    /**
     * 发货
     * 验证成功
     */
    public final void deliverPurchase(Purchase purchase) {
        Log.d("GooglePayUtils", "调用核销PurchaseToken" + purchase.getPurchaseToken());
        String orderId;
        // If the purchase has no account identifiers, Google's own order id is sent in place of
        // the backend order number.
        if (purchase.getAccountIdentifiers() == null) {
            orderId = purchase.getOrderId();
        } else {
            orderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        }
        Log.d("GooglePayUtils", "调用核销订单id--" + orderId );
        String sku = "";
        List<String> stringList = purchase.getProducts();
        // Only the first product is verified, and an empty product list sends an empty sku.
        if (stringList.size() != 0) {
            sku = stringList.get(0);
        }
        Log.d("GooglePayUtils", "调用核销商品id--" + sku);
        // Consumption waits for the backend's success answer. On error the purchase stays
        // unconsumed, so the next queryPendingPurchases pass submits it again.
        ApiClient.getInstance().verifyPurchase(orderId, purchase.getPurchaseToken(), purchase.getPackageName(), sku, new JsonCallBack<VerifyPurchaseBean>() {
            @Override
            public void onCallBackSuccess(BaseResultBean<VerifyPurchaseBean> baseResultBean) {
                Log.d("GooglePayUtils", "发货成功订单id--" + baseResultBean.getData().getOrder_number());
                //服务端发货成功
                consumePurchase(purchase.getPurchaseToken());
            }

            @Override
            public void onCallBackError(String errorMsg) {
                Log.d("GooglePayUtils", "发货失败----" + errorMsg);
                //服务端发货失败
            }
        });
    }

    /**
     * 核销订单
     */
    public void consumePurchase(String purchaseToken) {
        // If the client is missing or not ready, consumption is skipped without a callback, and
        // the purchase stays for the next queryPendingPurchases pass.
        if (billingClient != null && billingClient.isReady()) {
            Log.d("GooglePayUtils", "开始核销======");
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // Only logs; the consume result code is not inspected.
                    Log.d("GooglePayUtils", "核销订单回调======" + purchaseToken);
                }
            };
            //核销订单处理
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * 授权取消后，前往GooglePlay主动查询一次
     */
    public void onResume(Context context) {
        // connect() builds a client if none exists, so this works even before pay() has ever been
        // called.
        connect(context, new GoogleConnectCallback() {
            @Override
            public void success() {
                //恢复前台时
                //查询一次才完成消耗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryPendingPurchases();
                        Log.d("GooglePayUtils", "googlePayOnResume+通知服务端补发货");
                    }
                }, 1500);
            }

            @Override
            public void fail() {
            }
        });
    }


    /**
     * 错误码映射
     */
    public final GooglePayFailCode mapResponseCode(int responseCode) {
        // Starts as null; the NETWORK_ERROR case sets no code, so null is what is returned for it.
        GooglePayFailCode googlePayFailCode = null;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                googlePayFailCode = GooglePayFailCode.SERVICE_DISCONNECTED;
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                googlePayFailCode = GooglePayFailCode.SERVICE_UNAVAILABLE;
                // Some codes are also reported to the backend, using the code's string form as
                // failCode.
                reportEvent(googlePayFailCode + "", "Service Unavailable");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                googlePayFailCode = GooglePayFailCode.BILLING_UNAVAILABLE;
                reportEvent(googlePayFailCode + "", "Settlement error");
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                googlePayFailCode = GooglePayFailCode.ITEM_UNAVAILABLE;
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                googlePayFailCode = GooglePayFailCode.DEVELOPER_ERROR;
                break;
            case BillingClient.BillingResponseCode.ERROR:
                googlePayFailCode = GooglePayFailCode.ERROR;
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                googlePayFailCode = GooglePayFailCode.FEATURE_NOT_SUPPORTED;
                reportEvent(googlePayFailCode + "", "Device not supported");
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                googlePayFailCode = GooglePayFailCode.SERVICE_TIMEOUT;
                reportEvent(googlePayFailCode + "", "Service Timeout");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                googlePayFailCode = GooglePayFailCode.ITEM_ALREADY_OWNED;
                reportEvent(googlePayFailCode + "", "Item Already Owned");
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                googlePayFailCode = GooglePayFailCode.ITEM_NOT_OWNED;
                reportEvent(googlePayFailCode + "", "Google Play Cache Obsolescence");
                break;
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                // Reported under the same code "12" that pay() uses for an empty sku or order id.
                reportEvent("12", "NETWORK_ERROR");
                break;
            default:
                // Any response code not listed above maps to FAIL_UNKNOWN_ERROR.
                googlePayFailCode = GooglePayFailCode.FAIL_UNKNOWN_ERROR;
                break;
        }
        return googlePayFailCode;
    }

    /**
     * Both callback methods are empty, so the outcome of a report is ignored and a failed report
     * is not retried.
     */
    public final void reportEvent(String failCode, String errDesc) {
        //上报google SDK支付错误码
        ApiClient.getInstance().reportPayError(failCode, errDesc, new SdkInitCallback() {
            @Override
            public void sdkInitSuccess() {

            }

            @Override
            public void sdkInitFail() {

            }
        });
    }

}
