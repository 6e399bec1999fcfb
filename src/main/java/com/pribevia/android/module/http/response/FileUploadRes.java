/*
 * Reply body for a file upload: besides BaseResponse's fields, it carries a data object holding
 * the file's url and tinyUrl strings.
 */
package com.pribevia.android.module.http.response;

import com.pribevia.android.module.http.BaseResponse;

public class FileUploadRes extends BaseResponse {


    /**
     * data : {"url":"string","tinyUrl":"string"}
     */

    public FileUploadData data;

    public static class FileUploadData {
        /**
         * url : string
         * tinyUrl : string
         */

        public String url;
        public String tinyUrl;
    }
}
