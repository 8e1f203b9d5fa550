/*
 * The files are handled one at a time, in list order, and each needs two synchronous Retrofit
 * calls through the mediator's API interface: the prepare call, whose answer supplies both the
 * upload location and the id, must succeed before the bytes are sent. upload() therefore blocks
 * its calling thread for the whole batch. setFileList is expected before upload(); with the
 * default empty list, upload() returns an empty list and makes no calls.
 */
package com.drasavel.restapi.fileIO;

import com.drasavel.restapi.model.requestParams.UploadFileParams;
import com.drasavel.restapi.model.response.UploadInfo;
import com.drasavel.restapi.services.mediator.DrasavelRequestMediator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads files: for each, tells the API its name, size and MD5 (prepareUpload), then puts its bytes at the
 * location the API answers. {@link #upload()} returns the uploaded files' ids, in order.
 */
public class Uploader {

    private final DrasavelRequestMediator mediator;
    private List<File> fileList = new ArrayList<>();

    public Uploader(DrasavelRequestMediator mediator) {
        this.mediator = mediator;
    }

    /**
     * The list is stored as given, not copied; a null list makes upload() throw a
     * NullPointerException.
     */
    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    public List<Long> upload() throws IOException {
        List<Long> ids = new ArrayList<>();
        // The first refused or failed file ends the loop with an IOException; files before it stay
        // uploaded, but their ids are not returned.
        for (File file : fileList) {
            UploadInfo info = mediator.getApiInterface()
                    .prepareUpload(new UploadFileParams(file.getName(), file.length(), md5(file))).execute().body();
            // Retrofit gives a null body when the prepare call answers with an error status, so a
            // null body is treated as a refusal.
            if (info == null) {
                throw new IOException("The upload of " + file.getName() + " was refused");
            }
            Response<?> response = mediator.getApiInterface().uploadFile(info.getUploadLocation(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)).execute();
            if (!response.isSuccessful()) {
                throw new IOException("The upload of " + file.getName() + " failed with status " + response.code());
            }
            ids.add(info.getId());
        }
        return ids;
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the file.
            for (int read; (read = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 makes BigInteger read the digest as unsigned; %032x puts back the leading
            // zeros it drops, so a digest whose first byte is 0x0a prints as "0a…", not "a…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5; the checked exception is rewrapped so the
            // method declares only IOException.
            throw new IOException(e);
        }
    }
}
