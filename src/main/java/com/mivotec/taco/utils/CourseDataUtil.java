/*
 * Supplies fixed Shanghai area name tables for filter menus and parses server JSON into
 * AreaCourseInfo lists. getAreaDataCur maps a position in arrAreas to the matching sub-area table.
 * getJSONParserResult builds a flat list from an id-to-name object, and getJSONParserResultArray
 * builds a map from each member name to a list of name/id pairs. Their return types match what
 * getProvince and getCity or getCouny in CourseCodeUtil accept. Both parsers also append every id
 * they read to instance lists that nothing here clears.
 */
package com.mivotec.taco.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseDataUtil {
	/** 选择开课区域arr*/
	public static final String[] arrAreasOpen = new String[] { "全部", "闵行区", "徐汇区", "静安区",
		"虹口区", "黄浦区", "宝山区", "浦东新区", "杨浦区", "普陀区", "闸北区", "松江区" };
	
	/** 选择开课授课形式*/
	public static final String[] arrClassType = new String[] { "全部", "老师上门", "学生上门" };
	
	/** 选择上海区域arr */
	public static final String[] arrAreas = new String[] { "附近", "热门区域", "浦东新区",
			"徐汇区", "黄埔区", "卢湾区", "长宁区", "静安区", "闵行区", "普陀区", "杨浦区", "虹口区", "宝山区",
			"闸北区", "松江区", "嘉定区", "青浦区", "奉贤区", "金山区", "崇明县",};
	/** 选择附近距离arr*/
	public static final String[] arrNearBy = new String[] { "全部", "附近1公里", "附近3公里", "附近5公里", };
	/** 热门区域*/
	public static final String[] arrHotArea = new String[] { "人民广场", "徐家汇", "莘庄", "五角场",
			"南京东路", "静安寺", "中山公园", "世纪大道", };
	
	/** 浦东新区页面数据 */
	public static final String[] arrPuDongArea = new String[] { "全部浦东新区", "陆家嘴", "八佰伴", "上南地区",
		"世纪公园", "金桥", "张江", "康桥", "周浦", "金杨地区", "塘桥", "川沙", "惠南镇","源深体育中心", "三林地区", "北蔡",
		"外高桥","三林镇", "浦东机场", "碧云社区", "临沂/南码头", "高行", "曹路", "东明", "临港新城", "航头","新场", "泥城" };
	
	/** 徐汇区页面数据 */
	public static final String[] arrXuHuiArea = new String[] { "全部徐汇区",
		"音乐学院", "万体馆", "肇嘉浜路沿线", "漕河泾/田林", "复兴西路/丁香花园", "衡山路", "龙华",
		"光启城", "上海南站", };
	/** 黄浦区页面数据 */
	public static final String[] arrHuangPuArea = new String[] { "全部黄埔区",
		"人民广场", "南京东路", "外滩", "老西门", "城隍庙", "董家渡", };
	/** 卢湾区页面数据 */
	public static final String[] arrLuWanArea = new String[] { "全部卢湾区",
		"淮海路", "打浦桥", "瑞金宾馆区", "新天地",};
	/** 长宁区页面数据 */
	public static final String[] arrChangNingArea = new String[] { "全部长宁区",
		"中山公园", "虹桥", "天山", "上海影城/新华路",};
	/** 静安区页面数据 */
	public static final String[] arrJingAnArea = new String[] { "全部静安区",
		"静安寺", "南京西路", "曹家渡", "同乐坊",};
	/** 闵行区页面数据 */
	public static final String[] arrMinHangArea = new String[] { "全部闵行区",
		"虹桥镇", "莘庄", "七宝", "南方商城", "龙柏地区", "仲盛商业中心", "虹梅路，老闵行","万源城/东兰路", "莘庄龙之梦", "浦江镇",
		"春申地区", "华漕", "好爱广场", "颛桥", "吴泾","交大闵行校区", "金平路步行街", "北桥"};
	/** 普陀区页面数据 */
	public static final String[] arrPuTuoArea = new String[] { "全部普陀区", "月星环球港",
		"长寿路", "梅川路", "中山北路/甘泉地区", "长风公园/华师大", "武宁地区", "曹杨地区", "真如", "曹家渡",
		"桃浦",};
	/** 杨浦区页面数据 */
	public static final String[] arrYangPuArea = new String[] { "全部杨浦区", "五角场",
		"平凉路", "控江地区", "黄兴公园", "中原地区", "鞍山新村" };
	/** 虹口区页面数据 */
	public static final String[] arrHongKouArea = new String[] { "全部虹口区",
		"虹口足球场", "四川北路", "临平路/和平公园", "海宁路/七浦路", "北外滩", "凉城/江湾镇", "曲阳地区",
		"赤峰路", };
	/** 宝山区页面数据 */
	public static final String[] arrBaoShanArea = new String[] { "全部宝山区",
		"庙行/曲康", "大华地区", "通河/泗塘", "宝山城区", "顾村公园", "淞滨地区", "上海大学", "淞南", "杨行",
		"高境", "美兰湖", "月浦", };
	/** 闸北区页面数据 */
	public static final String[] arrZhaBeiArea = new String[] { "全部闸北区",
		"大宁区", "闸北公园", "火车站", "大悦城", "彭浦新村", "西藏北路/中兴路", "北区汽车站",
		"市北工业园/汶水路", "彭浦镇"};
	/** 松江区页面数据 */
	public static final String[] arrSongJiangArea = new String[] { "全部松江区", "松江大学城",
		"松江镇", "松江万达", "九亭", "佘山", "开元地中海", "鹿都国际商业广场", "中山中路", "新松江路", "新桥",
		"江学路","泰晤士小镇", "泗泾", "淞东路", "飞航广场", "荣乐中路", "人民北路", };
	/** 嘉定区页面数据 */
	public static final String[] arrJiaDingArea = new String[] { "全部嘉定区",
		"嘉定镇", "江桥", "南翔", "安亭", "丰庄", "罗宾森广场", "马陆", "新源路", "黄渡", "博乐广场", "嘉定新城",
		"戬浜" };
	/** 青浦区页面数据 */
	public static final String[] arrQingPuArea = new String[] { "全部青浦区",
		"青浦城区", "赵巷", "朱家角", "徐泾", "华新", "重固" };
	/** 奉贤区页面数据 */
	public static final String[] arrFengXianArea = new String[] { "全部奉贤区",
		"南桥", "新都汇", "西渡", "正阳世纪新城", "环城东路", "南桥新城区", "环城南路" };
	/** 金山区页面数据 */
	public static final String[] arrJinShanArea = new String[] { "全部金山区",
		"金山卫", "朱泾", "石化", "枫泾", "为零路", "朱行", "金山嘴", "亭林", "金山新城", "卫清路", "蒙山路" };
	/** 崇明县页面数据 */
	public static final String[] arrChongMingArea = new String[] { "全部崇明县",
		"南门", "陈家镇", "东滩", "堡镇", "长兴岛" };
	
	
	
	
		/**
		 * Grows by one id for each entry on every getJSONParserResult call, so parsing the same
		 * JSON twice stores each id twice.
		 */
		public ArrayList<String> province_list_code = new ArrayList<String>();
		/**
		 * Collects the id of every pair read by getJSONParserResultArray, across all groups and
		 * all calls.
		 */
		public ArrayList<String> city_list_code = new ArrayList<String>();
			
		
		
		/** 选择开课地区页面数据*/
		public static String[] getAreaDataCur(int position){
			
			// This local shadows the static arrAreas, and the cases follow that array's order:
			// position 0 (附近) gives arrNearBy, 1 (热门区域) gives arrHotArea, 2 (浦东新区) gives
			// arrPuDongArea, and so on up to 19 (崇明县), which gives arrChongMingArea. Any other
			// position returns null. The shared static array itself is returned, so writing into
			// its elements changes it for every caller.
			String[] arrAreas = null;
			switch (position){
			case 0:{
				arrAreas = arrNearBy;
				break;
			}
			case 1 : {
				arrAreas = arrHotArea;
				break;
			}
			case 2: {
				arrAreas = arrPuDongArea;
				break;
			}
			case 3: {
				arrAreas = arrXuHuiArea;
				break;
			}
			case 4: {
				arrAreas = arrHuangPuArea;
				break;
			}
			case 5: {
				arrAreas = arrLuWanArea;
				break;
			}
			case 6: {
				arrAreas = arrChangNingArea;
				break;
			}
			case 7: {
				arrAreas = arrJingAnArea;
				break;
			}
			case 8: {
				arrAreas = arrMinHangArea;
				break;
			}
			case 9: {
				arrAreas = arrPuTuoArea;
				break;
			}
			case 10: {
				arrAreas = arrYangPuArea;
				break;
			}
			case 11: {
				arrAreas = arrHongKouArea;
				break;
			}
			case 12: {
				arrAreas = arrBaoShanArea;
				break;
			}
			case 13: {
				arrAreas = arrZhaBeiArea;
				break;
			}
			case 14: {
				arrAreas = arrSongJiangArea;
				break;
			}
			case 15: {
				arrAreas = arrJiaDingArea;
				break;
			}
			case 16: {
				arrAreas = arrQingPuArea;
				break;
			}
			case 17: {
				arrAreas = arrFengXianArea;
				break;
			}
			case 18: {
				arrAreas = arrJinShanArea;
				break;
			}
			case 19: {
				arrAreas = arrChongMingArea;
				break;
			}
		}
		 
		return arrAreas;
	}
		
		
		/**
		 * Expects the member named by key to be an object of id-to-name strings, and turns each
		 * member into one AreaCourseInfo whose id is the member name and whose name is its value.
		 * Items come out in document order, since Gson's JsonObject keeps insertion order. For
		 * example, {"p":{"11":"X"}} with key "p" yields one item with id 11 and name X.
		 */
		public List<AreaCourseInfo> getJSONParserResult(String JSONString,String key){
			List<AreaCourseInfo> list = new ArrayList<AreaCourseInfo>();
			try {
				JsonElement element= new JsonParser().parse(JSONString);	
				JsonObject jobject = element.getAsJsonObject();
				// A missing key gives null here and then a NullPointerException at entrySet; only
				// JsonSyntaxException is caught, so that error and other shape errors reach the
				// caller.
				JsonObject result = jobject.getAsJsonObject(key);
				
				Set<Map.Entry<String,JsonElement>> set = result.entrySet(); 
				Iterator<Map.Entry<String,JsonElement>> iterator = set.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String,JsonElement> entry = iterator.next();
					AreaCourseInfo cityinfo = new AreaCourseInfo();
					cityinfo.setCourseName(entry.getValue().getAsString());
					cityinfo.setId(entry.getKey());
					
					province_list_code.add(entry.getKey());
					list.add(cityinfo);
				}
			} catch (JsonSyntaxException e) {
				// Malformed JSON fails inside parse before any entry is added, so the caller gets
				// an empty list instead of an exception.
				e.printStackTrace();
			}
			System.out.println(province_list_code.size());
			return list;
		}
		
		/**
		 * Expects the member named by key to be an object whose members are arrays of [name, id]
		 * pairs, and maps each member name to its list. For example,
		 * {"c":{"11":[["A","1101"],["B","1102"]]}} with key "c" gives 11 → [A/1101, B/1102], so
		 * getCity(map, "11") then lists A and B. Nothing is caught here, so malformed JSON or a
		 * missing key reaches the caller.
		 */
		public HashMap<String, List<AreaCourseInfo>> getJSONParserResultArray(String JSONString, String key){
			HashMap<String, List<AreaCourseInfo>> hashMap = new HashMap<String, List<AreaCourseInfo>>();
			
			JsonElement element= new JsonParser().parse(JSONString);	
			JsonObject jobject = element.getAsJsonObject();
			JsonObject result = jobject.getAsJsonObject(key);
			Set<Map.Entry<String,JsonElement>> set = result.entrySet(); 
			
			Iterator<Map.Entry<String,JsonElement>> iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,JsonElement> entry = iterator.next();
				List<AreaCourseInfo> list = new ArrayList<AreaCourseInfo>();
				JsonArray array = entry.getValue().getAsJsonArray();
				
				// each element is a [name, id] pair
				for(int j=0; j<array.size(); j++){
					AreaCourseInfo cityinfo = new AreaCourseInfo();
					cityinfo.setCourseName(array.get(j).getAsJsonArray().get(0).getAsString());
					// Index 1 holds the id; a pair with fewer than two elements throws here and
					// ends the whole parse, discarding the groups already built.
					cityinfo.setId(array.get(j).getAsJsonArray().get(1).getAsString());
					
					city_list_code.add(array.get(j).getAsJsonArray().get(1).getAsString());
					
					list.add(cityinfo);
				}				
				hashMap.put(entry.getKey(), list);
			}
			return hashMap;
	    }
}
