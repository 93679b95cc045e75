/*
 * Lists the member's coupons under three tabs (unused, used, expired), loads them page by page and
 * redeems coupons by code. The shared fields type and pageCur decide which tab and page
 * getCouponListRequest asks for. refreshData replaces the list on page 1, appends on later pages,
 * and advances pageCur or locks loading. When the "from_activity_tag" extra is "SelectCoupon",
 * tapping a status-"1" coupon returns its title, id and amount to the caller as the result. A
 * successful redemption reloads page 1 through onLoadingMore.
 */
package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CouponAdapter;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.model.CouponViewModel;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponActivity extends CommonBaseActivity implements
		OnRefreshListener
{
	private CouponViewModel presentModel;

	/* 控件 */
	private Context mContext = null;
	private TextView txtHeadTitle = null; /* 自定义标题栏 */
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private RefreshListView couponListView = null;
	private TextView txtEmptyMsg = null;

	/* 未使用 */
	private LinearLayout lay_unused = null;
	private TextView txt_unused = null;

	/* 已使用 */
	private LinearLayout lay_used = null;
	private TextView txt_used = null;

	/* 已过期 */
	private LinearLayout lay_expired = null;
	private TextView txt_expired = null;

	/* 数据 */
	private CouponAdapter couponAdapter = null;
	private EditText edtCoupondCode = null; /* 优惠码 */
	private Button btnExchange = null;
	private boolean isExpired = false;
	private boolean isClickUnused = true;
	private ImageButton imgBtn_Map = null;/* 图例 */
	private LinearLayout lay_ExchangeCoupond = null;

	/* 分页 */
	private int pageSize = 10;
	/**
	 * pageCur is the next page to request; refreshData advances it only after a full page arrives,
	 * and tab switches reset it to 1.
	 */
	private int pageCur = 1;
	/**
	 * onLoadingMore reads type, so it must match the selected tab.
	 */
	private int type = 1; /* 1:未使用，2：已使用，3：已过期 */

	/* 数据 */
	private List<Coupon> usedCoupon;
	/**
	 * Despite its name, this holds the rows of whichever tab is showing; page 1 replaces it, and
	 * later pages append to it.
	 */
	private List<Coupon> unusedCoupon;
	private List<Coupon> expiredCoupon;
	private List<Coupon> list = new ArrayList<Coupon>();
	private boolean isOnCreat = true;
	private String from_activity_tag = "";
	private String exchange_code = "";
	private boolean successExchange = false;
	private List<Coupon> couponList;
	private String order_price = "";
	private String class_method_id = "";
	private String discipline_id = "";
	private String coursePrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_lay);
		mContext = this;

		// Only the value "SelectCoupon" turns on the pick-and-return behavior in the item click
		// handler.
		from_activity_tag = getIntent().getStringExtra("from_activity_tag");
		usedCoupon = new ArrayList<Coupon>();
		unusedCoupon = new ArrayList<Coupon>();
		expiredCoupon = new ArrayList<Coupon>();
		couponList = new ArrayList<Coupon>();
		// These extras are forwarded with every list request; an absent extra is null and becomes
		// "null" through the "" + concatenation.
		order_price = getIntent().getStringExtra("coupon_order_price");
		class_method_id = getIntent().getStringExtra("class_method_id");
		discipline_id = getIntent().getStringExtra("discipline_id");
		coursePrice = getIntent().getStringExtra("coursePrice");

		findView();
		initData();
		initListener();
		// The literal "1" matches the default type and the unused-tab styling applied in initData.
		getCouponListRequest("1", discipline_id);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void findView()
	{
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		couponListView = (RefreshListView) findViewById(R.id.couponListView);
		lay_unused = (LinearLayout) findViewById(R.id.lay_unused);
		txt_unused = (TextView) findViewById(R.id.txt_unused);
		lay_used = (LinearLayout) findViewById(R.id.lay_used);
		txt_used = (TextView) findViewById(R.id.txt_used);
		lay_expired = (LinearLayout) findViewById(R.id.lay_expired);
		txt_expired = (TextView) findViewById(R.id.txt_expired);
		edtCoupondCode = (EditText) findViewById(R.id.edtCoupondCode);
		btnExchange = (Button) findViewById(R.id.btnExchange);
		imgBtn_Map = (ImageButton) findViewById(R.id.imgBtn_Map);
		lay_ExchangeCoupond = (LinearLayout) findViewById(R.id.lay_ExchangeCoupond);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
	}

	private void initData()
	{
		txtHeadTitle.setText("优惠券");
		imgBtn_Map.setVisibility(View.VISIBLE);
		imgBtn_Map.setBackgroundResource(R.drawable.img_quato_answer);
		selectUnused();
	}

	private void initListener()
	{
		edtCoupondCode.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				String filter_invite = edtCoupondCode.getText().toString();
				String invite_code = CommonUtil.filterString(filter_invite);
				// setText fires onTextChanged again; comparing first stops the loop once the
				// filtered text no longer changes.
				if (!filter_invite.equals(invite_code))
				{
					edtCoupondCode.setText(invite_code);
				}
				// setText moves the cursor, so it is put back at the end after each change.
				edtCoupondCode.setSelection(edtCoupondCode.length()); // 光标移动到末尾

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		imgBtn_Map.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Route.route().nextController(CouponActivity.this,
						DescribeCouponActivity.class.getName(), 1);
			}
		});

		couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Coupon info = (Coupon) parent.getAdapter().getItem(position);
				if ("SelectCoupon".equals(from_activity_tag))
				{
					try
					{
						// Only status "1" coupons are returned; any other status does nothing, and
						// a null status throws inside the try and is only printed.
						if (info.getStatus().equals("1"))
						{
							// 将选中优惠券的名称、编号和金额回传
							Intent in = new Intent();
							in.putExtra("specificCoupon",
									info.getCoupon_title());
							in.putExtra("couponId", info.getCoupon_id() + "");
							in.putExtra("couponAmount", info.getPrice() + "");
							setResult(RESULT_OK, in);
							finish();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});

		btnExchange.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				exchange_code = edtCoupondCode.getText().toString();
				if (TextUtils.isEmpty(exchange_code))
				{
					// The prompt text overwrites exchange_code, but the next click reads the field
					// again, so the prompt is never sent.
					exchange_code = "请输入优惠券码";
					ToastUtils.show(mContext, exchange_code);
				}
				else
				{
					exchangeCoupon();
				}
			}
		});

		lay_unused.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectUnused();
				isExpired = false;
				type = 1;
				// Resetting to page 1 makes refreshData build a fresh adapter instead of appending
				// the new tab's rows to the old ones.
				pageCur = 1;
				getCouponListRequest(1 + "", discipline_id);
			}
		});

		lay_used.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectUsed();
				isExpired = false;
				type = 2;
				pageCur = 1;
				getCouponListRequest(2 + "", discipline_id);
			}
		});

		lay_expired.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectExpired();
				isExpired = true;
				type = 3;
				pageCur = 1;
				getCouponListRequest(3 + "", discipline_id);
			}
		});

		imgBtn_return.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		layBtn_return.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/* 选中未使用 */
	private void selectUnused()
	{
		txt_unused.setTextColor(mContext.getResources()
				.getColor(R.color.yellow));
		txt_used.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_expired.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		lay_ExchangeCoupond.setVisibility(View.VISIBLE);
		isClickUnused = true;
	}

	/* 选中使用 */
	private void selectUsed()
	{
		txt_unused.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_used.setTextColor(mContext.getResources()
				.getColor(R.color.yellow));
		txt_expired.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		isClickUnused = false;
		lay_ExchangeCoupond.setVisibility(View.GONE);
	}

	/* 选中过期 */
	private void selectExpired()
	{
		txt_unused.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_used.setTextColor(mContext.getResources().getColor(
				R.color.midblack));
		txt_expired.setTextColor(mContext.getResources().getColor(
				R.color.yellow));
		isClickUnused = false;
		lay_ExchangeCoupond.setVisibility(View.GONE);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg)
	{
		// The loading dialog closes on every failure, but only redemption errors are shown to the
		// user.
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
		// 兑换出错提示
		if (token.method.equals("couponExchange"))
		{
			ToastUtils.show(mContext, errorMsg);
		}
	}

	@Override
	public void alreadyBindBaseViewModel()
	{
		super.alreadyBindBaseViewModel();
		presentModel = (CouponViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token)
	{
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		String method = token.method;
		if (method.equals("couponList"))
		{
			// presentModel.coupons holds just the latest page returned by the server.
			list = presentModel.coupons;
			if (list != null)
			{
				if (pageCur == 1)
				{
					unusedCoupon = list;
					couponAdapter = new CouponAdapter(mContext, unusedCoupon,
							"未使用");
					couponListView.setAdapter(couponAdapter);
					// The listener is registered and the list unlocked on each first page, so
					// loading more works again after an earlier short page locked it.
					couponListView.setOnRefreshListener(this);
					couponListView.unlock();

					if (list.size() == 0)
					{
						txtEmptyMsg.setVisibility(View.VISIBLE);
						txtEmptyMsg.setText("暂无优惠券信息");
					}
					else
					{
						txtEmptyMsg.setVisibility(View.GONE);
					}
				}
				else
				{
					// Later pages are appended to the list the adapter already holds, so
					// notifyDataSetChanged is enough to show them.
					unusedCoupon.addAll(list);
					couponAdapter.notifyDataSetChanged();
				}

				if (list != null)
				{
					// With pageSize 10, a 10-row reply moves pageCur from 1 to 2; a 4-row reply
					// locks further loading, and on page 2 or later it also shows the no-more-data
					// toast.
					if (list.size() < pageSize)
					{
						couponListView.lock();
						if (pageCur > 1)
						{
							isOnCreat = false;
							ToastUtils.show(mContext, "没有最新数据了");
						}
					}
					else
					{
						pageCur++;
					}
				}
				couponListView.hideFooterView();

			}
			couponListView.hideFooterView();

		}
		else if (method.equals("couponExchange"))
		{
			successExchange = presentModel.success;
			if (successExchange)
			{
				ToastUtils.show(mContext, "兑换成功");
				edtCoupondCode.setText("");
				// The redeem box is visible only on the unused tab, so type is 1 here, and
				// onLoadingMore reloads that tab from page 1.
				pageCur = 1;
				onLoadingMore();
			}
		}
	}

	@Override
	public void onDownPullRefresh()
	{
		// Pulling down only hides the header; it does not refetch the list.
		couponListView.hideHeaderView();
	}

	@Override
	public void onLoadingMore()
	{
		// All three branches send the same request; a type outside 1 to 3 sends nothing.
		if (type == 1)
		{
			getCouponListRequest(type + "", discipline_id);
		}
		else if (type == 2)
		{
			getCouponListRequest(type + "", discipline_id);
		}
		else if (type == 3)
		{
			getCouponListRequest(type + "", discipline_id);
		}
	}

	/**
	 * 优惠券列表
	 */
	public void getCouponListRequest(String type, String discipline_id)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		// A logged-in member is required, because getMember() is dereferenced.
		params.put("memberId", "" + UserCenter.getInstance().getMember().getMember_id());
		params.put("type", type);// 1未使用 2已使用 3已过期
		params.put("discipline_id", "" + discipline_id);
		// pageCur is sent as it stands; refreshData moves it forward only after a full page comes
		// back.
		params.put("pageNum", "" + pageCur);
		params.put("pageSize", "" + pageSize);
		params.put("class_method_id", "" + class_method_id);
		params.put("order_price", "" + order_price);
		params.put("coursePrice", "" + coursePrice);
		// The dialog opened here is closed in refreshData on success or in requestFailedHandle on
		// failure.
		PromptManager.showLoddingDialog(mContext);
		doTask("couponList", params);
	}

	/**
	 * 兑换优惠券
	 */
	public void exchangeCoupon()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", "" + UserCenter.getInstance().getMember().getMember_id());
		// The code is the field's text as read when the exchange button was clicked.
		params.put("exchange_code", "" + exchange_code);
		PromptManager.showLoddingDialog(mContext);
		doTask("couponExchange", params);
	}
}
