package com.drasavel.restapi.legacy.services.model;

public class HeaderObject extends k5.JsonModel {

}
