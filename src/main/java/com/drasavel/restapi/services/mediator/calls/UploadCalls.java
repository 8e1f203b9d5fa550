package com.drasavel.restapi.services.mediator.calls;

import retrofit2.Call;

import com.drasavel.restapi.fileIO.Uploader;
import com.drasavel.restapi.model.requestParams.UploadFileParams;
import com.drasavel.restapi.model.response.UploadInfo;
import com.drasavel.restapi.persistence.AbstractCache;
import com.drasavel.restapi.services.mediator.BaseCalls;
import com.drasavel.restapi.services.mediator.DrasavelRequestMediator;

import java.io.File;
import java.util.List;

public class UploadCalls extends BaseCalls {

    public UploadCalls(DrasavelRequestMediator mediator, AbstractCache cache) {
        super(mediator, cache);
    }

    /**
     * register a list of files to be uploaded and get your uploaders.
     *
     * @param fileList a list of files
     *
     * @return a Uploader instance
     */
    public Uploader uploadFiles(List<File> fileList) {
        // The uploader gets the mediator, not the cache, and receives the file list after
        // construction.
        Uploader uploader = new Uploader(getMediator());
            uploader.setFileList(fileList);
        return uploader;
    }

    /**
     * Returns an unexecuted Retrofit call; nothing is sent until the caller executes or enqueues
     * it.
     */
    public Call<UploadInfo> prepare(UploadFileParams params) {
        return getApiInterface().prepareUpload(params);
    }
}
