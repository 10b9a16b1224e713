/*
 * Response envelope pairing a code, message and bid with a nested ParkSyncDataVo payload.
 */
package com.alveren.advert.fetch.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ParkSyncVo {

    private String respCode;

    private String respMsg;

    /**
     * Primitive, so it defaults to false, and Lombok names the getter isSuccess().
     */
    private boolean success;

    private String bid;

    private ParkSyncDataVo respData;

}
