/*
 * Top-level fetch response: a status code, message and success flag, a bid, and the AdVo payload.
 */
package com.alveren.advert.fetch.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdvertFetchVo {
	
	private String respCode;
	private String respMsg;
	private boolean success;
	private String bid;
	private AdVo respData;

}
