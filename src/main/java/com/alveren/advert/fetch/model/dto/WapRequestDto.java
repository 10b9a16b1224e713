/*
 * Describes a web-page request source: the entrance name string, the page URL and the referrer,
 * with Lombok-generated accessors and constructors.
 */
package com.alveren.advert.fetch.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Data
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class WapRequestDto {

    /**
     * see {@link com.alveren.advert.fetch.model.enums.RequestEntranceEnum }
     */
    private String entrance;

    private String url;

    private String referrer;

}
