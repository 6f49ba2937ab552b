/*
 * A chooser panel with two three-column grids, coin packages and payment platforms, plus a payment
 * text whose label shows the chosen package's price. initView inflates the layout, builds both
 * lists locally and attaches their adapters. When a package is picked, the adapter's callback
 * sends it to setMenuPayment, which rewrites the label. At the end of setup the list is scanned
 * for the package already flagged selected, so the label has a price before any tap. Outside code
 * calls updateCoinInfo to show the current balance and the coins still needed.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeChooserView extends BaseChooser
    implements View.OnClickListener {

  private TextView totalCoinText;
  private TextView needCoinText;

  private RecyclerView recyclerView;
  private RecyclerView platformRecyclerView;
  private TextView paymentText;

  /**
   * Both adapters are created once in initView and keep the lists built by getPackageData and
   * getPlatformData.
   */
  CoinPackageAdapter packageAdapter;
  Context           context;
  PlatformAdapter   platformAdapter;

  public RechargeChooserView(@NonNull Context context) {
    this(context, null);
  }

  public RechargeChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RechargeChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void initView() {

    // Stored because getPlatformData, setMenuPayment and updateCoinInfo all resolve string
    // resources through this field.
    context = getContext();
    LayoutInflater.from(context).inflate(R.layout.layout_chooser_recharge_view, this);

    totalCoinText = findViewById(R.id.total_coin_text);
    needCoinText = findViewById(R.id.need_coin_text);

    recyclerView = findViewById(R.id.mRecyclerView);
    platformRecyclerView = findViewById(R.id.platformRecyclerView);
    paymentText = findViewById(R.id.menu_payment_text);

    // Hidden until updateCoinInfo receives a needCoin above zero.
    needCoinText.setVisibility(View.GONE);

    paymentText.setOnClickListener(this);

    // One builder is shared by both grids: 12 dp spacing on each axis and 9 dp dividers, all
    // converted to pixels for the current screen density.
    GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context)
        .setShowLastDivider(true)
        .setIncludeBottomEdge(true)
        .setSpacing(DensityUtils.dp2px(context, 12.0f), DensityUtils.dp2px(context, 12.0f))
        .setDividerSize(DensityUtils.dp2px(context, 9.0f))
        .setHorizontalSize(DensityUtils.dp2px(context, 9.0f));
    // Held in a local variable so the same list can be scanned after setup for its preselected
    // entry.
    List<PackagePayment> packageData = getPackageData();

    recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
    recyclerView.addItemDecoration(new GridDividerDecoration(builder));
    packageAdapter = new CoinPackageAdapter(context, packageData);
    recyclerView.setAdapter(packageAdapter);
    packageAdapter.setOnCoinSelectListener(new CoinPackageAdapter.OnCoinSelectListener() {
      @Override public void onCoinSelected(PackagePayment payment) {
        setMenuPayment(payment);
      }
    });

    platformRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
    platformRecyclerView.addItemDecoration(new GridDividerDecoration(builder));
    platformAdapter = new PlatformAdapter(context, getPlatformData());
    platformRecyclerView.setAdapter(platformAdapter);
    platformAdapter.setOnPlatformSelectListener(new PlatformAdapter.OnPlatformSelectListener() {
      @Override public void onPlatformSelected(PaymentPlatform platform) {

      }
    });

    // Every package flagged selected rewrites the label in turn. getPackageData flags only index
    // 0, so the label starts with its price, "1".
    for (PackagePayment payment : packageData) {
      if (payment.isSelected()) {
        setMenuPayment(payment);
      }
    }
  }

  /**
   * Builds five demo packages with ids 0 to 4. Price is i+1 and gold is i*100, so i=2 gives price
   * "3" and gold "200". Only the first is flagged selected.
   */
  private List<PackagePayment> getPackageData() {
    List<PackagePayment> packageData = new ArrayList<>();
    for (int i = 0; i < 5; i++) {
      PackagePayment data = new PackagePayment();
      data.setId(i);
      data.setPrice(""+(i+1));
      data.setGold(""+(i * 100));
      data.setSelected(i == 0);
      packageData.add(data);
    }
    return packageData;
  }

  /**
   * Builds three platform entries, each with a type key, a localized title and an icon. Only the
   * first starts selected. Needs the context field, so it must run after that field is set.
   */
  private List<PaymentPlatform> getPlatformData() {
    List<PaymentPlatform> data = new ArrayList<>();
    PaymentPlatform alipay = new PaymentPlatform();
    alipay.setType("alipay");
    alipay.setTitle(context.getString(R.string.pay_platform_zhifubao));
    alipay.setImage(R.drawable.image_icon_payment_zhifubao);
    alipay.setSelected(true);
    data.add(alipay);

    PaymentPlatform weixinpay = new PaymentPlatform();
    weixinpay.setType("wechat_pay");
    weixinpay.setTitle(context.getString(R.string.pay_platform_weixn));
    weixinpay.setImage(R.drawable.image_icon_payment_wechat);
    data.add(weixinpay);

    PaymentPlatform qqpay = new PaymentPlatform();
    qqpay.setType("qq_pay");
    qqpay.setTitle(context.getString(R.string.pay_platform_QQ));
    qqpay.setImage(R.drawable.image_icon_payment_qqwallet);
    data.add(qqpay);

    return data;
  }

  /**
   * Ignores a null package or a missing label view; otherwise formats the price into the confirm
   * string resource.
   */
  private void setMenuPayment(PackagePayment packagePayment){
    if(paymentText!=null && packagePayment != null){
      paymentText.setText(context.getString(R.string.menu_payment_confirm,
          ""+packagePayment.getPrice()));
    }
  }

  /**
   * The balance is shown as a plain number. The needed-coin text is written even when needCoin is
   * zero or negative; it is then hidden rather than left empty.
   */
  public void updateCoinInfo(int totalCoin, int needCoin){
    if(totalCoinText!=null){
      totalCoinText.setText(totalCoin+"");
    }
    if(needCoinText!=null){
      needCoinText.setVisibility(needCoin > 0 ? VISIBLE : GONE);
      needCoinText.setText(context.getString(R.string.string_recharge_min_coin, ""+needCoin));
    }
  }

  @Override public boolean isCancelable() {
    return true;
  }

  @Override public boolean isFullScreen() {
    return false;
  }

  /**
   * Taps on the payment text return early whenever ClickThrottle.isFastClick(500) reports true.
   */
  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.menu_payment_text:

        if(ClickThrottle.isFastClick(500)) return;

        break;
    }
  }
}
