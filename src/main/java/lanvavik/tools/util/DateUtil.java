package lanvavik.tools.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DateUtil 类实现了日期的一些处理
 */
public class DateUtil {

	/**
	 * 按格式取系统当前时间，如 "yyyyMMddHHmmss"
	 * @param format
	 * @return String
	 */
	public static String getSystemDateTime(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
