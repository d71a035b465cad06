package com.zalvador.meteodata.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener{

  private Context mContext;
  
  private TextView include1_timeStart, include1_timeEnd;
  
  /**
   * Range bounds for every picker, with months 1-based as parsed from text. They must be filled by
   * getbeginTime, getendTime or their default and offset variants before any picker is shown.
   */
  int beginYear, beginMonth, beginDay, beginHour;
  private int beginMinute;
  private int beginSS;
  int endYear, endMonth, endDay, endHour;
  private int endMinute;
  private int endSS;
  private String datasourcecode;
  
  /**
   * 查询结束时间的选择
   */
  protected void getyyyyMMEndTimePick(){
	  
		DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(this.beginYear, this.beginMonth, this.beginDay);
        picker.setRangeEnd(this.endYear, this.endMonth, this.endDay);
        
        String endTime = include1_timeEnd.getText().toString();
        
        // The label must start with "yyyy-MM", because the year and month are read at fixed
        // offsets 0–4 and 5–7.
        picker.setSelectedItem(Integer.parseInt(endTime.substring(0,4)), Integer.parseInt(endTime.substring(5,7)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
            	
            	String endTime = year + "-" + month;
            	String dayOfMonth = AbDateUtil.getDayOfMonth(year, month);
            	// Uses the last day of the month and 23:59:59 so the query end covers the whole
            	// picked month.
            	MaterialDataQueryAct.this.endTime = year + month + dayOfMonth + "235959";
            	
            	String beginTimePick = include1_timeStart.getText().toString();
            	
            	// 比较开始时间是否大于结束时间，否则弹出提示  
            	DateFormat df = new SimpleDateFormat("yyyy-MM");  
            	Date dBeginDate;  
            	Date dEndDate;  
            	try {  
            		dBeginDate = df.parse(beginTimePick);  
            		dEndDate = df.parse(endTime);
            		// Only a start strictly later than the end is rejected, so equal values are
            		// accepted. A parse failure is caught and leaves the label unchanged.
            		if (dBeginDate.getTime() > dEndDate.getTime()) {  
            			ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
            		} else {  
            			MaterialDataQueryAct.this.include1_timeEnd.setText(endTime);
            		} 
            	} catch (Exception e) {  
            		e.printStackTrace();  
            	}  
            }
        });       
        picker.show();
  }
  
  protected void getMMEndTimePick(){
	  
	  	ArrayList<String> strMonth = new ArrayList<String>();
		
		// Months are zero-padded "01".."12" so they match the label text and fill the two-digit
		// month slot of the 14-digit value.
		for(int i = 1; i<13; i++){
			if(i<10){				
				strMonth.add("0"+i);
			}else{
				strMonth.add(""+i);
			}
		}
		
		final OptionPicker picker = new OptionPicker(this, strMonth);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeEnd.getText().toString();
		int index = 0;
		for(int i=0; i<strMonth.size(); i++){
			if(strMonth.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(16);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String month) {
				String beginTimePick = include1_timeStart.getText().toString();
				int endM = Integer.parseInt(month);
				// The start label must hold just a two-digit month for parseInt to succeed.
				int beginM = Integer.parseInt(beginTimePick);
				
				// Only the month is picked here. The year is the current one, so start and end are
				// compared by month number alone.
				String year = AbDateUtil.getYear();
				String dayOfMonth = AbDateUtil.getDayOfMonth(year,month);
				MaterialDataQueryAct.this.endTime = year + month + dayOfMonth + "235959";
				if(beginM > endM){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					
					include1_timeEnd.setText(month);
				}
				
			}
		});
		
		picker.show();
  }
  
  protected void getyyyyEndTimePick(){
	  	
	  	ArrayList<String> options = new ArrayList<String>();
		
		// Offers the years beginYear through endYear inclusive. The list is empty if beginYear is
		// greater than endYear. If the label matches no year, the first entry is selected.
		for(int i = beginYear; i<endYear+1; i++){
			
			options.add(""+i);
		}
		
		final OptionPicker picker = new OptionPicker(this, options);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeEnd.getText().toString();
		int index = 0;
		for(int i=0; i<options.size(); i++){
			if(options.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(16);
		
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String endOption) {
				String beginOption = include1_timeStart.getText().toString();
				if(endOption.equals(AbDateUtil.getYear())){
					
					// Picking the current year ends the query at the present time from AbDateUtil
					// instead of 31 December. An earlier year such as 2015 gives "20151231235959".
					MaterialDataQueryAct.this.endTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode);
				}else{
					
					MaterialDataQueryAct.this.endTime = endOption + "1231235959";
				}
				int endOptionValue = Integer.parseInt(endOption);
	            int beginOptionValue = Integer.parseInt(beginOption);
				if(beginOptionValue > endOptionValue){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					include1_timeEnd.setText(endOption);
				}
			}
		});
		picker.show();
  }
  
  protected void getyyyyMMddBeginTimePick(){
	  
		DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setRangeEnd(this.endYear, this.endMonth, this.endDay);
        picker.setRangeStart(this.beginYear, this.beginMonth, this.beginDay);
        
        String beginTime = include1_timeStart.getText().toString();
        
        // The label must be "yyyy-MM-dd", because year, month and day are read at offsets 0–4, 5–7
        // and 8–10.
        picker.setSelectedItem(Integer.parseInt(beginTime.substring(0,4)), Integer.parseInt(beginTime.substring(5,7)),
        		Integer.parseInt(beginTime.substring(8,10)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
            	
            	String beginTime = year + "-" + month + "-" + day;
            	// A picked start day begins at 000000, e.g. "20160503000000".
            	MaterialDataQueryAct.this.startTime = year + month + day + "000000";
            	String endTimePick = include1_timeEnd.getText().toString();
            	
            	// 比较开始时间是否大于结束时间，否则弹出提示  
            	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
            	Date dBeginDate;  
            	Date dEndDate;  
            	try {  
            		dBeginDate = df.parse(beginTime);  
            		dEndDate = df.parse(endTimePick);
            		if (dBeginDate.getTime() > dEndDate.getTime()) {  
            			ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
            		} else {  
            			MaterialDataQueryAct.this.include1_timeStart.setText(beginTime);
            		} 
            	} catch (Exception e) {  
            		e.printStackTrace();  
            	}
            }
        });
        picker.show();
  }
  
  protected void getyyyyMMBeginTimePick(){
	  	
		DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(this.beginYear, this.beginMonth, this.beginDay);
        picker.setRangeEnd(this.endYear, this.endMonth, this.endDay);
        
        String BeginTime = include1_timeStart.getText().toString();
        
        picker.setSelectedItem(Integer.parseInt(BeginTime.substring(0,4)), Integer.parseInt(BeginTime.substring(5,7)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
            	// A picked start month begins on day 01 at 000000.
            	MaterialDataQueryAct.this.startTime = year + month + "01" + "000000";
            	String beginTime = year + "-" + month;
            	String endTimePick = include1_timeEnd.getText().toString();
            	
            	// 比较开始时间是否大于结束时间，否则弹出提示  
            	DateFormat df = new SimpleDateFormat("yyyy-MM");  
            	Date dBeginDate;  
            	Date dEndDate;  
            	try {  
            		dBeginDate = df.parse(beginTime);  
            		dEndDate = df.parse(endTimePick);
            		if (dBeginDate.getTime() > dEndDate.getTime()) {  
            			ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
            		} else {  
            			MaterialDataQueryAct.this.include1_timeStart.setText(beginTime);
            		} 
            	} catch (Exception e) {  
            		e.printStackTrace();  
            	} 
            }
        });        
        picker.show();
  }
  
  protected void getMMBeginTimePick(){
	  	ArrayList<String> strMonth = new ArrayList<String>();
		
		for(int i = 1; i<13; i++){
			if(i<10){				
				strMonth.add("0"+i);
			}else{
				strMonth.add(""+i);
			}
		}
		
		final OptionPicker picker = new OptionPicker(this, strMonth);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeStart.getText().toString();
		int index = 0;
		for(int i=0; i<strMonth.size(); i++){
			if(strMonth.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(15);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String month) {
				String year = AbDateUtil.getYear();
				MaterialDataQueryAct.this.startTime = year + month + "01" + "000000";
				String endTime = include1_timeEnd.getText().toString();
				int beginM = Integer.parseInt(month);
				// The end label must hold just a two-digit month, and the year used is the current
				// one.
				int endM = Integer.parseInt(endTime);
				if(beginM > endM){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					
					include1_timeStart.setText(month);
				}
				
			}
		});
		
		picker.show();
  }

  protected void getyyyyBeginTimePick(){
	  
	  	ArrayList<String> options = new ArrayList<String>();
		
		for(int i = beginYear; i<endYear+1; i++){
			
			options.add(""+i);
		}
		
		final OptionPicker picker = new OptionPicker(this, options);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeStart.getText().toString();
		int index = 0;
		for(int i=0; i<options.size(); i++){
			if(options.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(16);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String beginOption) {
				
				String endOption = include1_timeEnd.getText().toString();
				// A picked start year begins on 1 January at midnight, so 2015 gives
				// "20150101000000".
				MaterialDataQueryAct.this.startTime = beginOption + "0101000000";
				int beginOptionValue = Integer.parseInt(beginOption);
	            int endOptionValue = Integer.parseInt(endOption);
				if(beginOptionValue > endOptionValue){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					include1_timeStart.setText(beginOption);
				}
			}
		});
		picker.show();
  }
  
  private void getyyyyMMddHHBeginTimePick(){
	  	
	  	DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        
        String startTimePick = include1_timeStart.getText().toString();
        
        // Characters from index 11 to the end are parsed as the hour, so the label must be
        // "yyyy-MM-dd HH" with nothing after the hour. The minute is preset to 0.
        picker.setSelectedItem(Integer.parseInt(startTimePick.substring(0,4)), Integer.parseInt(startTimePick.substring(5,7)),
        		Integer.parseInt(startTimePick.substring(8,10)), Integer.parseInt(startTimePick.substring(11)),0);
        
        WLog.v("beginYear", beginYear + "==" + beginMonth + "==" + beginDay + "==" + beginHour);
        WLog.v("endYear", endYear + "==" + endMonth + "==" + endDay + "==" + endHour);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			
			@Override
			public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
				String startTime = year + "-" + month + "-" + day + " " + hour;
				// The start keeps the picked minute and uses 00 seconds.
				MaterialDataQueryAct.this.startTime = year + month + day + hour + minute + "00";
				String endTimePick = include1_timeEnd.getText().toString();
				
				// 比较开始时间是否大于结束时间，否则弹出提示  
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");  
				Date dBeginDate;  
				Date dEndDate;  
				try {  
					dBeginDate = df.parse(startTime);  
					dEndDate = df.parse(endTimePick);
					if (dBeginDate.getTime() > dEndDate.getTime()) {  
						ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
					} else {  
						MaterialDataQueryAct.this.include1_timeStart.setText(startTime);
					} 
				} catch (Exception e) {  
					e.printStackTrace();  
				} 


			}
		});        
        picker.show();
  }
  
  private void getyyyyMMddHHEndTimePick(){
	  
	  	DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        
        String endTimePick = include1_timeEnd.getText().toString();
        
        picker.setSelectedItem(Integer.parseInt(endTimePick.substring(0,4)),
        		Integer.parseInt(endTimePick.substring(5,7)),
        		Integer.parseInt(endTimePick.substring(8,10)),
        		Integer.parseInt(endTimePick.substring(11)),0);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			
			@Override
			public void onDateTimePicked(String year, String month, String day,
					String hour, String minute) {
				// Minutes and seconds are filled with 5959 so the end covers the whole picked
				// hour. For example, hour 08 on 2016-05-03 gives "20160503085959".
				MaterialDataQueryAct.this.endTime = year + month + day + hour + "5959";
				String endTime = year + "-" + month + "-" + day + " " + hour;
				String beginTimePick = include1_timeStart.getText().toString();
				// 比较开始时间是否大于结束时间，否则弹出提示  
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");  
				Date dBeginDate;  
				Date dEndDate;  
				try {  
					if(endTime != null){
						dBeginDate = df.parse(beginTimePick);  
						dEndDate = df.parse(endTime);
						if (dBeginDate.getTime() > dEndDate.getTime()) {  
							ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
						} else {  
							MaterialDataQueryAct.this.include1_timeEnd.setText(endTime);
						} 
					}
				} catch (Exception e) {  
					e.printStackTrace();  
				} 
			}
		});
        picker.show();
  }
  
  
  private String getendDateTypetime(String endtime,SatelleteSearchCondInfo cond){
	  
	  	 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	  	 SimpleDateFormat format1=new SimpleDateFormat("yyyyMMddHHmmss");
	  	 // Same offset rule as getbeginDateTypetime: characters from index 10 on are the signed
	  	 // unit count, applied to the current time.
	  	 int Dates = Integer.parseInt(endtime.substring(10));
	  	 Calendar ca=Calendar.getInstance();
	  	 if(cond.getValueLimitUnit().equals("Day")){
	  		ca.set(Calendar.DATE,ca.get(Calendar.DATE)+Dates); 
	  	 }else if(cond.getValueLimitUnit().equals("Month")){
	  		ca.set(Calendar.MONTH,ca.get(Calendar.MONTH)+Dates); 
	  	 }else if(cond.getValueLimitUnit().equals("Year")){
	  		ca.set(Calendar.YEAR,ca.get(Calendar.YEAR)+Dates); 
	  	 }else if(cond.getValueLimitUnit().equals("Hour")){
	  		ca.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY) + Dates);
	  	 }
	  	Date date=ca.getTime();
	    String enddate=format.format(date);
	    endTime = format1.format(date);
	    endYear = Integer.parseInt(enddate.substring(0,4));
	    endMonth = Integer.parseInt(enddate.substring(5,7));
	    endDay = Integer.parseInt(enddate.substring(8,10));
	    endHour = Integer.parseInt(enddate.substring(11,13));
	    endMinute = 0;
	    endSS = 0;
	    return enddate;
	  }
  
  private String getbeginDateTypetime(String begintime,SatelleteSearchCondInfo cond){
	  
	 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 SimpleDateFormat format1=new SimpleDateFormat("yyyyMMddHHmmss");
	 
	 // Everything from the eleventh character on is read as a signed count of units and added to
	 // the current time. The unit comes from cond.getValueLimitUnit(), and a unit other than Day,
	 // Month, Year or Hour leaves the current time unchanged. Calendar is lenient, so an
	 // overflowing field rolls over: 3 March 2017 minus 7 days becomes 24 February.
	 int Dates = Integer.parseInt(begintime.substring(10));
     Calendar ca=Calendar.getInstance();
     
     if(cond.getValueLimitUnit().equals("Day")){
     	ca.set(Calendar.DATE,ca.get(Calendar.DATE)+Dates); 
     }else if(cond.getValueLimitUnit().equals("Month")){
     	ca.set(Calendar.MONTH,ca.get(Calendar.MONTH)+Dates); 
     }else if(cond.getValueLimitUnit().equals("Year")){
     	ca.set(Calendar.YEAR,ca.get(Calendar.YEAR)+Dates); 
     }else if(cond.getValueLimitUnit().equals("Hour")){
  		ca.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY) + Dates);
     }
   	 Date date=ca.getTime();
     String begindate=format.format(date);
     // The compact value keeps the current minutes and seconds from the Calendar, while
     // beginMinute and beginSS below are set to zero.
     startTime = format1.format(date);
     WLog.v("beginTime", begindate);
     beginYear = Integer.parseInt(begindate.substring(0,4));
     beginMonth = Integer.parseInt(begindate.substring(5,7));
     beginDay = Integer.parseInt(begindate.substring(8,10));
     beginHour = Integer.parseInt(begindate.substring(11,13));
     beginMinute = 0;
     beginSS = 0;
     return begindate;
  }

  private String getDefYearMonthDayHourendTime(){
	  // The string is read at fixed offsets as "yyyy-MM-dd HH:mm:ss", with seconds taken from
	  // index 17 to the end.
	  String time = AbDateUtil.getYearMonthDayHourSS(datasourcecode);
	  endYear = Integer.parseInt(time.substring(0,4));
	  endMonth = Integer.parseInt(time.substring(5,7));
	  endDay = Integer.parseInt(time.substring(8,10));
	  endHour = Integer.parseInt(time.substring(11, 13));
	  endMinute = Integer.parseInt(time.substring(14, 16));
	  endSS = Integer.parseInt(time.substring(17));
	  endTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode);
	  return time;
  }
  
  private String getDefYearMonthDayHourbeginTime(){
	  beginYear = 1900;
	  beginMonth = 1;
	  beginDay = 1;
	  beginHour = 0;
	  beginMinute = 0;
	  beginSS = 0;
	  // The picker range starts at 1900-01-01. The returned display default is today at midnight,
	  // built from the first ten characters of the AbDateUtil value.
	  return AbDateUtil.getYearMonthDayHourSS(datasourcecode).substring(0,10) + " 00:00:00";
  }
  
  /**
   * Compact yyyyMMddHHmmss forms of the query range, kept separate from the dashed text shown in
   * include1_timeStart and include1_timeEnd.
   */
  String startTime;
  String endTime;
  /**
   * Sets only the begin* bound fields and returns the padded string. The startTime field is not
   * assigned here.
   */
  private String getbeginTime(String defValue){
	  String beginTime = defValue;
	  // Pads a partial value out to "yyyy-MM-dd HH:mm:ss" so the fixed offsets below apply. For
	  // example "2016-05" becomes "2016-05-01 00:00:00". Any other length must already be in the
	  // full form, or the parsing throws.
	  if(beginTime.length() == 4){
		  beginTime = beginTime + "-01-01 00:00:00";
	  }else if(beginTime.length() == 7){
		  beginTime = beginTime + "-01 00:00:00";
	  }else if(beginTime.length() == 10){
		  beginTime = beginTime + " 00:00:00";
	  }else if(beginTime.length() == 13){
		  beginTime = beginTime + ":00:00";
	  }else if(beginTime.length() == 16){
		  beginTime = beginTime + ":00";
	  }
	  
	  beginYear = Integer.parseInt(beginTime.substring(0,4));
	  beginMonth = Integer.parseInt(beginTime.substring(5,7));
	  beginDay = Integer.parseInt(beginTime.substring(8,10));
	  beginHour = Integer.parseInt(beginTime.substring(11,13));
      beginMinute = Integer.parseInt(beginTime.substring(14, 16));
      beginSS = Integer.parseInt(beginTime.substring(17));
      return beginTime;
  }
  
  private String getendTime(String defValue){
	  String endTime = defValue;
	  if(endTime.length() == 4){
		  endTime = endTime + "-01-01 00:00:00";
	  }else if(endTime.length() == 7){
		  endTime = endTime + "-01 00:00:00";
	  }else if(endTime.length() == 10){
		  endTime = endTime + " 00:00:00";
	  }else if(endTime.length() == 13){
		  endTime = endTime + ":00:00";
	  }else if(endTime.length() == 16){
		  endTime = endTime + ":00";
	  }
	  endYear = Integer.parseInt(endTime.substring(0,4));
	  endMonth = Integer.parseInt(endTime.substring(5,7));
	  endDay = Integer.parseInt(endTime.substring(8,10));
	  endHour = Integer.parseInt(endTime.substring(11,13));
	  endMinute = Integer.parseInt(endTime.substring(14, 16));
      endSS = Integer.parseInt(endTime.substring(17));
      // yyyyMMddHHmmss
      this.endTime = String.format("%04d%02d%02d%02d%02d%02d", endYear, endMonth, endDay, endHour, endMinute, endSS);
	  return endTime;
  }
}
