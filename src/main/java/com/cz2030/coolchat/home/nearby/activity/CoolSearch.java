/*
 * Builds a search hub screen with seven category grids, their header rows and an auto-scrolling
 * image banner with dot indicators. Grid taps are told apart by the integer tag set on each grid,
 * and each branch maps the tapped position to extras for a target screen. initEvent resolves the
 * city from the last network location through Geocoder. Tapping the city label opens a province
 * picker whose result, under request code 3, replaces the static city and region code. The banner
 * Timer is started and stopped on resume, pause and touch, and one flag keeps a single Timer
 * alive.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.nearby.adapter.ImagePagerAdapter;
import com.cz2030.coolchat.model.BaseJobClass;
import com.cz2030.coolchat.util.ChooseProvince;
import com.cz2030.coolchat.widget.ViewPagerScroller;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;

public class CoolSearch extends BaseActivity implements
		ViewPager.OnPageChangeListener,View.OnClickListener,AdapterView.OnItemClickListener,View.OnTouchListener {
	private Intent pendingIntent;
	protected int jobCode;
	private EditText queryEdit;
	Handler handler = new SearchPageHandler(this);
	ViewPager bannerPager;
	private ImagePagerAdapter bannerAdapter;
	private ImageView searchIcon;
	private LinearLayout 
		nearPersonLayout,
		searchPartnerLayout,
		nearStoreLayout,
		searchJobLayout,
		searchHomeLayout,
		orderHotelLayout,
		orderTicketLayout;
	private GridView 
		nearPersonGrid,
		searchPartnerGrid,
		nearStoreGrid,
		searchJobGrid,
		searchHomeGrid,
		orderHotelGrid,
		orderTicketGrid;
	private TextView searchVoiceText,locationCityText;
	/**
	 * Number of indicator dots; onPageSelected indexes pointImages by the page position, so this
	 * must be at least the banner adapter's page count.
	 */
	private int pointCount = 3;
	private int[] imageIdArray = new int[] {
			R.drawable.banner1,R.drawable.banner2,R.drawable.banner3 };
	private ImageView[] pointImages;
	private LinearLayout indicatorLayout;
	private Timer autoScrollTimer;
	/**
	 * True while autoScrollTimer is scheduled; startAutoScroll and stopAutoScroll check it so
	 * repeated starts never create a second Timer and a stop with nothing running does nothing.
	 */
	private boolean autoScrollRunning;
	/**
	 * Static, so the value is shared by every instance of this screen and outlives it; set from
	 * the geocoded location in initEvent and from the picker result in onActivityResult.
	 */
	public static String currentCity=null ;
	/**
	 * Stays null until a city is picked, since only the request-code-3 result sets it.
	 */
	public static String currentRegionCode=null ;
	/**
	 * The position of each label is what onItemClick switches on, so reordering labels changes
	 * which target and extras a tap opens.
	 */
	String[] nearCategories=new String[]{"附近男","附近女","足疗师","美发师","医生","更多..."};
	String[] partnerCategories=new String[]{"单身男","离异男","GAY","单身女","离异女","LES"};
	String[] storeCategories=new String[]{"餐厅美食","服装鞋帽","足疗按摩","美容美发","洗浴中心","其他店铺"};
	String[] jobCategories=new String[]{"钟点工","兼职工","找人才","求钟点","求兼职","更多..."};
	String[] houseCategories=new String[]{"房屋整租","合租短租","商铺出租","售二手房","新楼发售","商铺出售"};
	String[] hotelCategories=new String[]{"豪华","连锁","快捷","宾馆"};
	String[] ticketCategories=new String[]{"省内","国外","国内","特价","往返"};

	@Override
	protected void initView() {
		setContentView(R.layout.cool_search);
	}

	@Override
	public void onPageSelected(int position) {
		// Each pass re-marks the selected dot and resets dot i when it differs, so after the loop
		// only the dot at position is highlighted; for position 1 of 3, dots 0 and 2 end up
		// normal.
		for (int i = 0; i < pointImages.length; i++) {
			pointImages[position].setImageResource(R.drawable.introduce_big_point);
			if (position != i) {
				pointImages[i].setImageResource(R.drawable.point_normal);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
    protected void initData() {
		queryEdit=(EditText) findViewById(R.id.query);
		searchIcon=(ImageView) findViewById(R.id.iv_search);
		searchIcon.setOnClickListener(this);
		searchVoiceText=(TextView) findViewById(R.id.search_voice);
		searchVoiceText.setOnClickListener(this);
		nearPersonLayout=(LinearLayout) findViewById(R.id.ll_nearPerson);
		nearPersonLayout.setOnClickListener(this);
		searchPartnerLayout=(LinearLayout) findViewById(R.id.ll_searchPartner);
		searchPartnerLayout.setOnClickListener(this);
		nearStoreLayout=(LinearLayout) findViewById(R.id.ll_nearStore);
		nearStoreLayout.setOnClickListener(this);
		searchJobLayout=(LinearLayout) findViewById(R.id.ll_searchJob);
		searchJobLayout.setOnClickListener(this);
		searchHomeLayout=(LinearLayout) findViewById(R.id.ll_searchHome);
		searchHomeLayout.setOnClickListener(this);
		orderHotelLayout=(LinearLayout) findViewById(R.id.ll_orderHotel);
		orderHotelLayout.setOnClickListener(this);
		orderTicketLayout=(LinearLayout) findViewById(R.id.ll_orderTicket);
		orderTicketLayout.setOnClickListener(this);
		
		nearPersonGrid=(GridView) findViewById(R.id.gv_nearPerson);
		nearStoreGrid=(GridView)findViewById(R.id.gv_nearStore);
		searchJobGrid=(GridView) findViewById(R.id.gv_searchJob);
		searchPartnerGrid=(GridView) findViewById(R.id.gv_searchPartner);
		searchHomeGrid=(GridView) findViewById(R.id.gv_searchHome);
		orderHotelGrid=(GridView) findViewById(R.id.gv_orderHotel);
		orderTicketGrid=(GridView) findViewById(R.id.gv_orderTicket);
		
		nearPersonGrid.setAdapter(new GridTextAdapter(this,getApplicationContext(),nearCategories));
		nearStoreGrid.setAdapter(new GridTextAdapter(this,getApplicationContext(),storeCategories));
		searchJobGrid.setAdapter(new GridTextAdapter(this,getApplicationContext(), jobCategories));
		searchPartnerGrid.setAdapter(new GridTextAdapter(this,getApplicationContext(), partnerCategories));
		searchHomeGrid.setAdapter(new GridTextAdapter(this,getApplicationContext(), houseCategories));
		orderHotelGrid.setAdapter(new GridTextAdapter(this,getApplicationContext(), hotelCategories));
		orderTicketGrid.setAdapter(new GridTextAdapter(this,getApplicationContext(), ticketCategories));
		// onItemClick unboxes these tags as Integer to pick a branch, so every grid given this
		// listener needs an Integer tag.
		nearPersonGrid.setTag(1);
		nearStoreGrid.setTag(2);
		searchJobGrid.setTag(4);
		searchPartnerGrid.setTag(5);
		searchHomeGrid.setTag(6);
		orderHotelGrid.setTag(7);
		orderTicketGrid.setTag(8);
		
		nearPersonGrid.setOnItemClickListener(this);
		nearStoreGrid.setOnItemClickListener(this);
		searchJobGrid.setOnItemClickListener(this);
		searchPartnerGrid.setOnItemClickListener(this);
		searchHomeGrid.setOnItemClickListener(this);
		orderHotelGrid.setOnItemClickListener(this);
		orderTicketGrid.setOnItemClickListener(this);
		
		this.initBanner();
	}

	@Override
    protected void initListener() {
	}

	@Override
    protected void initEvent() {
		LocationManager locationManager=
				(LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The last known fix can be null when the network provider has none; resolveCityName turns
		// null into the fallback label "未知".
		Location  location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		currentCity=resolveCityName(location);
		this.showCity(currentCity);
	}
	/**
	 * 在地图上根据自己的位置得到当前的城市
	 * 
	 * @param location
	 * @return
	 */
	private String resolveCityName(Location location) {
		String cityName;
		Geocoder geocoder = new Geocoder(CoolSearch.this);
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			List<Address> list = null;
			try {
				// Asks for at most one address; on IOException the list stays null and the else
				// branch returns "未知".
				list = geocoder.getFromLocation(latitude, longitude, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (list != null && list.size() > 0) {
				cityName = null;
				// The loop keeps the last entry's locality, which with a maximum of one result is
				// the only entry; getLocality can return null, and that null is then returned and
				// shown.
				for (int i = 0; i < list.size(); i++) {
					cityName = list.get(i).getLocality();
				}
			} else {
				cityName = "未知";
			}
		} else {
			cityName = "未知";
		}
		return cityName;
	}
	private void showCity(String city){
		// The label is looked up here, not in initData, so both the picker click and
		// onActivityResult's case 3 depend on showCity having run.
		locationCityText=(TextView) findViewById(R.id.location_city);
		locationCityText.setOnClickListener(this);
		locationCityText.setText(city);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The case label already fixes requestCode to 1000, so only resultCode 1000 and a non-null
		// data Intent gate the call; the "data" extra must be a serialized BaseJobClass, whose
		// code becomes the second argument.
		case 1000:// 职位选择
			if (requestCode == 1000 && resultCode == 1000) {
				if (data != null) {
					jobCode = ((BaseJobClass) data
							.getSerializableExtra("data")).getCode();
					openJobSearch("1",String.valueOf(jobCode));
				}
			}
			break;
		// Result of the picker launched from onClick with request code 3; on RESULT_OK the city
		// name and the int region code, stored as its decimal string (110 becomes "110"), replace
		// the static fields and the label.
		case 3:
			if((Activity.RESULT_OK == resultCode)){
				this.currentCity=data.getExtras().getString("city_name");
				this.currentRegionCode=String.valueOf(data.getExtras().getInt("region_code"));
				locationCityText.setText(currentCity);
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Passes area type 3 and the current city to ChooseProvince; its answer comes back to
		// onActivityResult case 3.
		case R.id.location_city:
			Intent intent=new Intent(CoolSearch.this,ChooseProvince.class);
			intent.putExtra("area_type",3);
			intent.putExtra("area_curr",this.currentCity);
			startActivityForResult(intent,3);
			break;
		case R.id.ll_nearPerson:
			this.openActivity(NearPersonActivity.class);
			break;
		case R.id.ll_searchPartner:
			this.openActivity(CoolPartner.class);
			break;
		case R.id.ll_searchJob:
			this.openJobSearch("2",null);
			break;
		case R.id.ll_searchHome:
			this.openActivity(SearchHouseActivity.class);
			break;
		case R.id.ll_nearStore:
			this.openNearStore(null,null);
			break;
		// Clicked views with no case here, such as the search icon, voice text, hotel and ticket
		// rows, do nothing.
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Tags 7 and 8, the hotel and ticket grids, match no branch below, so taps there do
		// nothing.
		if((Integer)parent.getTag()==1){//附近人
			switch (position) {
			case 0:
				// Positions 0 and 1 pass sex "1" or "2" with no job; positions 2 to 4 pass a job
				// code with a null sex.
				this.openNearPerson("1",null);
				break;
			case 1:
				this.openNearPerson("2", null);
				break;
			case 2:
				this.openNearPerson(null,"10");
				break;
			case 3:
				this.openNearPerson(null,"12");
				break;
			case 4:
				this.openNearPerson(null,"13");
				break;
			case 5:
				// The chosen index in R.array.array_job_more becomes the job argument as a string
				// (the third item gives "2"), with sex "0".
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setItems(R.array.array_job_more, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						openNearPerson("0", String.valueOf(which));
					}
				}).create();
				dialog.show();
				break;
			default:
				break;
			}
		}else if((Integer)parent.getTag()==2){//附近商家
			switch (position) {
			case 0:
				// Each position passes its own index as a string for the second argument, with a
				// null first argument.
				this.openNearStore(null, "0");
				break;
			case 1:
				this.openNearStore(null, "1");
				break;
			case 2:
				this.openNearStore(null, "2");
				break;
			case 3:
				this.openNearStore(null, "3");
				break;
			case 4:
				this.openNearStore(null, "4");
				break;
			case 5:
				this.openNearStore(null, "5");
				break;
			default:
				break;
			}
		}else if((Integer)parent.getTag()==4){//找工作
			switch (position) {
			case 0:
				// Positions 0 and 1 use "1" with a job code, positions 3 and 4 use "2" with the
				// same two codes in the same order, and positions 2 and 5 both pass "2" with no
				// code.
				this.openJobSearch("1","15005002");
				break;
			case 1:
				this.openJobSearch("1","15005001");
				break;
			case 2:
				this.openJobSearch("2",null);
				break;
			case 3:
				this.openJobSearch("2","15005002");
				break;
			case 4:
				this.openJobSearch("2","15005001");
				break;
			case 5:
				this.openJobSearch("2",null);
				break;
			default:
				break;
			}
		}else if((Integer)parent.getTag()==5){//同伴
			switch (position) {
			case 0:
				// The first argument is 1 for the first three labels and 2 for the last three; the
				// second goes into the "AffectionState" extra.
				this.openPartnerList(1,0);
				break;
			case 1:
				this.openPartnerList(1,8);
				break;
			case 2:
				this.openPartnerList(1,9);
				break;
			case 3:
				this.openPartnerList(2,0);
				break;
			case 4:
				this.openPartnerList(2,8);
				break;
			case 5:
				this.openPartnerList(2,10);
				break;
			default:
				break;
			}
		}else if((Integer)parent.getTag()==6){//房租
			switch (position) {
			case 0:
				this.openHouseSearch("0");
				break;
			case 1:
				this.openHouseSearch("1");
				break;
			case 2:
				this.openHouseSearch("2");
				break;
			case 3:
				this.openHouseSearch("3");
				break;
			case 4:
				this.openHouseSearch("4");
				break;
			case 5:
				this.openHouseSearch("5");
				break;
			default:
				break;
			}
		}
	}
	
	private void openActivity(Class<?> cls) {
		pendingIntent = new Intent(this, cls);
		startActivity(pendingIntent);
	}
	private void openJobSearch(String forwho,String occupa){
	}
	final void openNearPerson(String sex,String currJob){
		// NearPersonActivity.initData reads these two extras with getStringExtra and
		// loadNearPersons sends them as query fields.
		Intent intent=new Intent(CoolSearch.this,NearPersonActivity.class);
		intent.putExtra("sex", sex);
		intent.putExtra("CurrJob",currJob);
		startActivity(intent);
	}
	private void openNearStore(String city,String distric){
	}
	private void openPartnerList(int gender,int roleType){
		// Unlike openNearPerson, these extras are ints and a boolean; "flag" is always false when
		// launched from this screen.
		Intent intent = new Intent(this, CoolPartner.class);
		intent.putExtra("sex", gender);
		intent.putExtra("AffectionState", roleType);
		intent.putExtra("flag", false);
		startActivity(intent);
	}
	private void openHouseSearch(String rentalType){
	}
	private void initBanner(){
		indicatorLayout=(LinearLayout) findViewById(R.id.indicator);
		// One dot per banner page, all normal except the first, which is highlighted to match
		// setCurrentItem(0) below.
		pointImages = new ImageView[pointCount];
		for (int i = 0; i < pointCount; i++) {
			pointImages[i] = new ImageView(this);
			pointImages[i].setImageResource(R.drawable.point_normal);
			pointImages[i].setPadding(8, 8, 8, 8);
			if (i == 0) {
				pointImages[i].setImageResource(R.drawable.introduce_big_point);
			}
			indicatorLayout.addView(pointImages[i]);
		}
		bannerPager=(ViewPager) findViewById(R.id.pager);
		bannerAdapter=new ImagePagerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.setImageResIds(imageIdArray);
		bannerPager.setOnPageChangeListener(this);
		bannerPager.setOnTouchListener(this);
		bannerPager.setCurrentItem(0);
		replaceViewPagerScroller();
		startAutoScroll();
	}
	/**
	 * 切换图片速度
	 */
	private void replaceViewPagerScroller() {
	    try {
	        Field mField;
	        // Replaces ViewPager's private mScroller through reflection with a ViewPagerScroller
	        // so page changes use that scroller's timing; if the field is missing or inaccessible
	        // the exception is swallowed and the pager keeps its default scroller.
	        mField = ViewPager.class.getDeclaredField("mScroller");
	        mField.setAccessible(true);
	        ViewPagerScroller mScroller = new ViewPagerScroller(this);
	        mField.set(bannerPager, mScroller);
	    } catch (NoSuchFieldException e) {
	    } catch (IllegalArgumentException e) {
	    } catch (IllegalAccessException e) {
	    }
	}
	private void startAutoScroll(){
		//新建
		if(!autoScrollRunning){
			this.autoScrollRunning=true;
			this.autoScrollTimer = new Timer();
			// First run after 5000 ms, then every 5000 ms; the task runs on the Timer's own
			// thread, not the UI thread.
			autoScrollTimer.schedule(new PageAutoScrollTask(this),5000, 5000);
		}
	}
	private void stopAutoScroll(){
		if(this.autoScrollRunning){
			this.autoScrollRunning=false;
			// A cancelled Timer cannot be scheduled again, so it is dropped and the next
			// startAutoScroll builds a new one.
			this.autoScrollTimer.cancel();
			this.autoScrollTimer=null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		startAutoScroll();
	}
	@Override
	protected void onPause() {
		// Stopped before super.onPause so no scroll task fires while the screen is paused;
		// onResume starts it again.
		stopAutoScroll();
		super.onPause();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stopping on finger down keeps the Timer from turning the page mid-drag; up or cancel
		// restarts it with a fresh 5000 ms delay.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			this.stopAutoScroll();
		}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
			this.startAutoScroll();
		}
		// Returning false leaves the event unconsumed so the ViewPager still performs the swipe.
		return false;
	}
	@Override	
    public void onPageScrollStateChanged(int state) {
        // The values are ViewPager's scroll states: 1 dragging, 0 idle, 2 settling; each post
        // below uses a new Handler on the calling thread.
        switch(state){
        case 1:
        	//当用户滑动页面时  
			if (bannerPager.getCurrentItem()==0) {
				// When a drag starts on the first page, SecondPageRunnable is posted 4000 ms
				// later.
				new Handler().postDelayed(new SecondPageRunnable(this), 4000);
			}
            break;
        case 0:
        	//用户没有操作时 
			if (bannerPager.getCurrentItem()==bannerPager.getAdapter().getCount()-1) {
				new Handler().postDelayed(new FirstPageRunnable(this), 2000);
			}
			if(bannerPager.getCurrentItem()==0){
				new Handler().postDelayed(new SecondPageDelayRunnable(this), 4000);
			}
            break;
        case 2:
            break;
        }    
    }
}
