/*
 * Drives the points shop through the Mall and Me tabs and checks the orders and ledger entries the
 * backend records. Delivery fields travel Base64-encoded as UTF-8, so tests seed them with b64()
 * and read orders back with unb64(). seedAddress() must run before the order screen loads the
 * user. confirmScreen() opens a product's order screen directly from its id, skipping the list.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordalia.v360.activity.ProductDetailActivity;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Base64;
import java.util.List;

import stubserver.AppBackend;

/** J33–J35: the points shop (Mall tab), redeeming with points and the order history. */
public class ShopJobsTest extends AppTestBase {

	static String b64(String s) {
		// UTF-8 first, so Chinese text round-trips through unb64() unchanged.
		return Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	static String unb64(String s) {
		return new String(Base64.getDecoder().decode(s), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The demo user's delivery address as the backend keeps it (encoded). */
	static void seedAddress() {
		JsonObject u = AppBackend.users.get("10001");
		u.addProperty("consigneeName", b64("张三"));
		u.addProperty("consigneeMobile", b64("13912345678"));
		u.addProperty("addrAreaId", "110105");
		u.addProperty("addressShortDes", b64("北京市朝阳区"));
		u.addProperty("consigneeAddrDetail", b64("建国路1号"));
	}

	static void tab(Activity main, int index) {
		// The tab bar is the pager's next sibling in their shared parent, and index picks the
		// tab's child in that bar: 2 is the shop, 3 is Me.
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.pager).getParent();
		click(((ViewGroup) bar.getChildAt(bar.indexOfChild(main.findViewById(R.id.pager)) + 1)).getChildAt(index));
	}

	/** Taps data row index of a list (after its header rows) and opens the screen it asks for. */
	static Activity row(ListView list, int index) {
		// Skips header rows: with one header, data row 1 is list position 2.
		int p = list.getHeaderViewsCount() + index;
		// A null view still fires the list's item listener, which starts the next screen.
		list.performItemClick(null, p, 0);
		Screens.settle();
		return Screens.next();
	}

	static Activity confirmScreen(String productId, int sku) {
		// Builds the detail screen from just a product_id extra.
		Activity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("product_id", productId)).setup().get();
		Screens.settle();
		click(detail, R.id.order);
		Activity confirm = Screens.next();
		((ViewGroup) confirm.findViewById(R.id.flowlayout)).getChildAt(sku).requestFocus();
		return confirm;
	}

	@Test
	public void j33BrowseProductsByCategory() {
		Activity main = signIn();
		tab(main, 2);
		List<String> seen = Screens.texts(main);
		assertTrue(seen.toString(), seen.contains("行车记录仪") && seen.contains("车载充电器"));
		// only products in stock are listed
		assertFalse(seen.contains("车载香薰") || seen.contains("运动手环"));
		click(main, R.id.malltab_health);
		seen = Screens.texts(main);
		assertTrue(seen.toString(), seen.contains("运动手环") && seen.contains("智能手表"));
		assertFalse(seen.contains("行车记录仪"));
	}

	@Test
	public void j34RedeemWithPoints() {
		seedAddress();
		Activity main = signIn();
		tab(main, 2);
		// Data row 1 is the charger, the second product in stock.
		Activity detail = row((ListView) main.findViewById(R.id.product_list), 1);
		assertTrue(Screens.texts(detail).contains("车载充电器"));
		click(detail, R.id.order);
		Activity confirm = Screens.next();
		List<String> seen = Screens.texts(confirm);
		assertTrue(seen.toString(), seen.contains("张三") && seen.contains("北京市朝阳区 建国路1号"));
		((ViewGroup) confirm.findViewById(R.id.flowlayout)).getChildAt(0).requestFocus();
		// One tap of add sets the quantity to 1, for a total of 150 points.
		click(confirm, R.id.add);
		assertEquals("1", ((TextView) confirm.findViewById(R.id.product_num)).getText().toString());
		assertEquals("150", ((TextView) confirm.findViewById(R.id.pay_integral)).getText().toString());
		click(confirm, R.id.order);
		// The backend keeps the name and address encoded, so they are decoded before comparing.
		JsonObject order = AppBackend.orders.get(0);
		assertEquals("张三", unb64(order.get("userName").getAsString()));
		assertEquals("北京市朝阳区 建国路1号", unb64(order.get("orderReceiveAddress").getAsString()));
		assertEquals(150, order.get("orderIntegral").getAsInt());
		// Ordering also appends an expense entry to the end of the ledger.
		JsonObject spent = AppBackend.ledger.get(AppBackend.ledger.size() - 1);
		assertEquals("EXPEND", spent.get("integralSymbol").getAsString());
		// A success screen follows the order, and it links to the order's details.
		Activity success = Screens.next();
		click(success, R.id.orderInfo);
		assertTrue(Screens.texts(Screens.next()).contains("车载充电器"));
	}

	@Test
	public void j35MyOrdersAndDetail() {
		// Item attributes are stored as "name:value", and the detail screen shows only the value.
		AppBackend.orders.add(com.google.gson.JsonParser.parseString("{userId:'10001',orderIntegral:500,status:'待发货',"
				+ "orderDate:'2025-03-01 10:00:00',logisticsCompany:'顺丰速运',logisticsNumber:'" + b64("SF1001") + "',userName:'"
				+ b64("张三") + "',userPhone:'" + b64("13912345678") + "',orderReceiveAddress:'" + b64("北京市朝阳区 建国路1号")
				+ "',orderItemList:[{itemName:'运动手环',attrVal:'颜色:蓝色',quantity:1,imgUrl:''}]}").getAsJsonObject());
		Activity main = signIn();
		tab(main, 3);
		click(main, R.id.my_order_info);
		Activity orders = Screens.next();
		assertTrue(Screens.texts(orders).contains("合计: 500积分"));
		List<String> seen = Screens.texts(row((ListView) orders.findViewById(R.id.my_list), 0));
		assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("顺丰速运", "SF1001", "2025-03-01 10:00:00", "张三", "13912345678",
				"北京市朝阳区 建国路1号", "500积分", "运动手环", "蓝色")));
	}

	@Test
	public void orderScreenChecksAddressStockAndPoints() {
		signIn();
		// The first check: with no address on the account the order is refused.
		Activity confirm = confirmScreen("102", 0);
		click(confirm, R.id.order);
		assertEquals("订单信息不完整！", toast());
		seedAddress();
		// With the address in place, products "103" and "202" are refused for the reasons shown in
		// each toast.
		confirm = confirmScreen("103", 0);
		click(confirm, R.id.order);
		assertEquals("选择商品不能为空！", toast());
		confirm = confirmScreen("202", 0);
		click(confirm, R.id.order);
		assertEquals("积分不足", toast());
		// Adding a copy of ledger entry 0 raises the balance enough for the same screen to place
		// one order.
		JsonObject gift = AppBackend.ledger.get(0).deepCopy();
		AppBackend.ledger.add(gift);
		click(confirm, R.id.order);
		assertEquals(1, AppBackend.orders.size());
		// A second order of the same item is refused for stock, and no order is added.
		click(confirm, R.id.order);
		assertEquals("库存不足", toast());
		assertEquals(1, AppBackend.orders.size());
	}

	@Test
	public void orderListPagesByTwenty() {
		// Order i costs i points, and its day is zero-padded to two digits so the dates sort as
		// text.
		for (int i = 1; i <= 25; i++)
			AppBackend.orders.add(com.google.gson.JsonParser.parseString("{userId:'10001',orderIntegral:" + i
					+ ",status:'待发货',orderDate:'2025-01-" + (i < 10 ? "0" : "") + i + " 10:00:00',orderItemList:[]}").getAsJsonObject());
		signIn();
		Activity orders = Screens.start(com.tordalia.v360.activity.MyOrderInfoActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.my_list);
		// The first page holds 20 orders, plus the two extra rows the adapter counts.
		assertEquals(20, list.getCount() - 2);
		// The footer is the adapter's last row; its first child loads the next page.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		click(footer.getChildAt(0));
		assertEquals(25, list.getCount() - 2);
		// Position 25 is the last order, worth 1 point, so the oldest order lists last.
		assertEquals("1", ((com.tordalia.v360.bean.HistoryOrderListBean.OrderItem) list.getItemAtPosition(25)).orderIntegral);
	}
}
