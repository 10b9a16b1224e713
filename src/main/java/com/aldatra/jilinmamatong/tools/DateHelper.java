/*
 * Formats and parses date and time strings with SimpleDateFormat, mostly the compact
 * yyyyMMddHHmmss form and its parts, and turns durations in seconds or milliseconds into hour,
 * minute and second text. Each method builds its own formatter per call, so no formatter is shared
 * between threads. Empty input goes through StringTool.isEmpty and gets a placeholder or 0. When
 * parsing fails, the string formatters return the input unchanged and the timestamp parsers return
 * 0.
 */
package com.aldatra.jilinmamatong.tools;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {
	/**
	 * 获取系统当前时间
	 */
	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String dateString = formatter.format(date);
		return dateString;
	}
	public static  String  getyMdCurrentTime()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		String dateString = formatter.format(date);
		return dateString;
	}
	public static  int  getHmCurrentTime()
	{
		// Reads the HHmm text as a number, so 09:30 gives "0930" and then 930, and values run from
		// 0 to 2359.
		if(StringTool.isEmpty(getHmCurrTime()))
		{
			return Integer.valueOf("0");
		}

		return  Integer.valueOf(getHmCurrTime());
	}
	public static  String  getHmCurrTime()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
		Date date = new Date();
		String dateString = formatter.format(date);
		return dateString;
	}
	public static  String  getHmsSCurrTime()
	{

		SimpleDateFormat formatter = new SimpleDateFormat("HHmmssSSS");
		Date date = new Date();
		String dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * 时间戳转换成字符窜
	 */
	public static String stampToDate(long time, String dateFormat) {
		// Zero counts as no timestamp and gives null rather than a 1970 date.
		if (time == 0) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		// The default zone's raw offset, which leaves out daylight saving, is taken off before
		// formatting in that same zone, so the text shows the UTC reading. For example, at UTC+8 a
		// stamp of 28800000 becomes 0 and prints as 08:00.
		long lt = time - TimeZone.getDefault().getRawOffset();// 减去本地时区的偏移
		Date date = new Date(lt);
		return formatter.format(date);
	}
	/**
	 * 格式化 20140305121212
	 */
	public static String format(String time) {
		// Empty input gives an all-zero placeholder, and a parse failure leaves time as it was
		// passed in.
		try {
			if (!StringTool.isEmpty( time)) {
				// The default lenient parser rolls out-of-range fields over instead of failing, so
				// month 13 becomes January of the next year.
				SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
				Date d = f.parse(time);
				SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				time = fm.format(d);
			}else
				time="0000-00-00 00:00:00";

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * 格式化yMd 20140305121212
	 */
	public static String formatYMDHM(String time) {
		// Same steps as format without seconds, so "20140305121212" gives "2014-03-05 12:12".
		try {
			if (!StringTool.isEmpty( time)) {
				SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
				Date d = f.parse(time);
				SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				time = fm.format(d);
			}else
				time="0000-00-00 00:00";

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * 格式化 yMd
	 */
	public static String formatYMD(String time) {
		// parse reads only as far as the pattern needs, so "20140305" gives "2014-03-05" and any
		// trailing characters are ignored.
		try {
			if (!StringTool.isEmpty( time)) {
				SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
				Date d = f.parse(time);
				SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
				time = fm.format(d);
			}else
				time="0000-00-00";

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * 格式化 yyyyMMdd 为 MM-dd
	 */
	public static String formatSchedDate(String time) {
		try {
			if (!StringTool.isEmpty( time)) {
				SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
				Date d = f.parse(time);
				SimpleDateFormat fm = new SimpleDateFormat("MM-dd");
				time = fm.format(d);
			}else
				time="00-00";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 格式化 HHmm
	 */
	public static String formatSchedule(String time) {
		try {
			if (!StringTool.isEmpty( time)) {
				Log.i("TAG", "data" + time);
				// Only hours and minutes are parsed, so "0930" gives "09:30" and empty input gives
				// "--:--".
				SimpleDateFormat f = new SimpleDateFormat("HHmm");
				Date d = f.parse(time);
				SimpleDateFormat fm = new SimpleDateFormat("HH:mm");
				time = fm.format(d);
			}else
				time="--:--";

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 格式化为 *小时*分*秒，参数单位为秒
	 * */
	public static String formatTime(String stringTime)
	{


		// The string holds seconds and is scaled to milliseconds. Empty counts as 0, and
		// non-numeric text throws NumberFormatException.
		return formatTime( StringTool.isEmpty( stringTime)?0:Long.parseLong(stringTime)*1000);
	}
	public static String formatTime(long ms) {

		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;

		// Hours are not capped at 24, so 90061000 ms gives 25 hours, 1 minute and 1 second. %02d
		// only pads to at least two digits.
		int hour = (int) (ms / hh);
		long minute = (ms - (long) hour * hh) / mi;
		long second = (ms - (long) hour * hh - minute * mi) / ss;

		String strHour = String.format("%02d", hour);
		String strMinute = String.format("%02d", (int) minute);
		String strSecond = String.format("%02d", (int) second);
		strHour = strHour+"小时";
		strMinute = strMinute+"分";
		strSecond = strSecond+"秒";
		return strHour + "" + strMinute + "" + strSecond ;
	}


	/**
	 * 格式化为 *小时*分，不含秒，参数单位为秒
	 * */
	public static String formatHm(String stringTime)
	{

		// Integer division drops leftover seconds, so 3599 seconds gives 00 hours and 59 minutes.
		return formatHm( StringTool.isEmpty( stringTime)?0:Long.parseLong(stringTime)*1000);
	}
	public static String formatHm(long ms) {

		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;

		int hour = (int) (ms / hh);
		long minute = (ms - (long) hour * hh) / mi;

		String strHour = String.format("%02d", hour);
		String strMinute = String.format("%02d", (int) minute);
		strHour = strHour+"小时";
		strMinute = strMinute+"分";
		return strHour + "" + strMinute ;
	}
	/***
	 * 日期转换为时间戳
	 *
	 * */
	public static long incomeTime(String time)
	{
		try {
			// Empty input and unparseable text both return 0, the same value as the epoch itself.
			if (StringTool.isEmpty( time)) {
				return 0;
			}else
			{
				SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
				// 解析为时间对象
				Date mDate = f.parse(time);
			    return mDate.getTime();
			}

		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 两个时间的差值，格式 HH:mm:ss
	 *
	 * */
	public static String  formatStopTime(long entertime,long newtime){

		// The first argument is the later time, in milliseconds, and a gap of zero or less shows
		// as 00:00:00. For example, 3723000 gives 1 h, 2 min, 3 s, which prints as "01:02:03".
		long diff = entertime-newtime;
		if(diff<=0){
			return "00:00:00";
		}
		int hour = (int) (diff/(1000 * 60 *60));
		long diffHour=diff%(1000 * 60 *60);

		int minute=(int) (diffHour/(1000 * 60));

		long diffMun=diffHour%(1000 * 60);

		int second=(int) (diffMun/1000);
		// Hours get padded to two digits but have no upper limit, so 100 hours prints as "100".
		String strHour = hour<10?"0"+hour:""+hour;	//小时
		String strMinute = minute<10?"0"+minute:""+minute;	//分钟
		String strSecond = second<10?"0"+second:""+second;	//秒
		return strHour+":"+strMinute+":"+strSecond;
	}
	/**
	 * 两个时间的差值加上额外的毫秒数，格式 HH:mm:ss
	 *
	 * */
	public static String  formatStopTimeaddsecond(long entertime,long newtime,long second){

		// The extra milliseconds are added before the sign check, so they can lift a negative gap
		// above zero.
		long diff = entertime-newtime+second;
		if(diff<=0){
			return "00:00:00";
		}
		int hour = (int) (diff/(1000 * 60 *60));
		long diffHour=diff%(1000 * 60 *60);

		int minute=(int) (diffHour/(1000 * 60));

		long diffMun=diffHour%(1000 * 60);

		int second1=(int) (diffMun/1000);
		String strHour = hour<10?"0"+hour:""+hour;	//小时
		String strMinute = minute<10?"0"+minute:""+minute;	//分钟
		String strSecond = second1<10?"0"+second1:""+second1;	//秒
		return strHour+":"+strMinute+":"+strSecond;
	}
/************************************************进位格式化********************************************************************************/

	/***
	 * 将 时:分:秒 格式的时间转为秒数
	 *
	 * */
	public static String formatSec(String time)
	{

		if (StringTool.isEmpty( time))
		{
			return "0";
		}else if(time.contains(":"))
		{
			// Needs exactly three parts, so "01:02:03" gives "3723" while "02:03" gives "0". A
			// non-numeric part throws NumberFormatException.
			String[] means = time.split(":");
			if(means.length==3)
			{
				return String.valueOf((Integer.parseInt(means[0])*60*60) + (Integer.parseInt(means[1])*60) + (Integer.parseInt(means[2])));
			}else
				return "0";
		}
		return "0";

	}
	/***
	 * 时间转时间戳
	 *
	 * */
	public static long formatLong(String time)
	{
		// Parses yyyyMMddHHmmss to epoch milliseconds in the default zone, the same way incomeTime
		// does.
		long format=0;
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			if (StringTool.isEmpty( time))
			{
				return format;
			}else
			{
				format = f.parse(time).getTime();
				return format;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
	/***
	 * 格式化以  *小时*分钟 为秒，
	 *
	 * */
	public static String formatSecond(String time)
	{

		if (StringTool.isEmpty( time))
		{
			return "0";
		}

		// Both unit markers must appear, with the hour marker first and not at the start. So
		// "2小时30分" splits into "2" and "30分" and gives 2*3600+30*60 = 9000. Any other layout gives
		// "0".
		if(time.contains("小时")&&time.contains("分"))
		{

			int indexh=time.indexOf("小时");
			int indexm=time.indexOf("分");

			if(indexh>0&&indexm>0&&indexm>indexh)
			{
				String[] means = time.split("小时");
				return  (Integer.parseInt(means[0])*60*60) + (Integer.parseInt(means[1].split("分")[0])*60 )+"";
			}
		}else
			return "0";

		return "0";

	}

	/**
	 * 获取当前日期时间
	 */
	public static String getCurrentyMdHms() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long curtime = System.currentTimeMillis();
		Date date = new Date(curtime);
		return f.format(date);
	}

	/**
	 * 获取时间字符串的指定部分（0年 1月 2日 3时 4分 5秒）
	 */
	public static String getNumberOfDate(int operator, String original) {
		String datePart = null;
		// Cuts fields by fixed position from the yyyyMMddHHmmss layout. Strings shorter than 14
		// characters give null, and so does an operator outside 0 to 5.
		if ((original == null) || (original.length() < 14)) {
			return null;
		}
		switch (operator) {
			case 0:
				datePart = original.substring(0, 4);
				break;
			case 1:
				datePart = original.substring(4, 6);
				break;
			case 2:
				datePart = original.substring(6, 8);
				break;
			case 3:
				datePart = original.substring(8, 10);
				break;
			case 4:
				datePart = original.substring(10, 12);
				break;
			case 5:
				datePart = original.substring(12, 14);
				break;
			default:
				break;
		}
		return datePart;
	}

	public static String date2TimeStamp(String date_str, String format){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Division truncates to whole seconds since the epoch. Any failure, including a null
			// pattern or input, is caught and gives an empty string.
			return String.valueOf(sdf.parse(date_str).getTime()/1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
