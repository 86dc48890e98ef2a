/*
 * Hands out business-service objects through static calls for login, car models, home, books, help
 * and car play. Each call builds a new implementation, returned as its interface, with no caching
 * between calls.
 */
package com.torvedor.main.service;

import com.torvedor.android.framework.service.BaseServiceFactory;
import com.torvedor.car.service.CarModelService;
import com.torvedor.car.service.CarPlayService;
import com.torvedor.car.service.impl.CarModelServiceImpl;
import com.torvedor.car.service.impl.CarPlayServiceImpl;
import com.torvedor.help.service.BookService;
import com.torvedor.help.service.HelpService;
import com.torvedor.help.service.impl.BookServiceImpl;
import com.torvedor.help.service.impl.HelpServiceImpl;
import com.torvedor.home.service.HomeService;
import com.torvedor.home.service.impl.HomeServiceImpl;
import com.torvedor.login.service.LoginService;
import com.torvedor.login.service.impl.LoginServiceImpl;

/**
 * <p/>
 * 注册业务逻辑的工厂<br/>
 */
public class SF extends BaseServiceFactory {

    /**
     * Activities chain these directly, as in SF.carModel().logoHistory(id, callback), so every
     * request goes through a freshly built service object.
     */
    public static LoginService login() {
        return new LoginServiceImpl();
    }

    public static CarModelService carModel() {
        return new CarModelServiceImpl();
    }

    public static HomeService home() {
        return new HomeServiceImpl();
    }

    public static BookService book() {
        return new BookServiceImpl();
    }

    public static HelpService help() {
        return new HelpServiceImpl();
    }

    public static CarPlayService carPlay() {
        return new CarPlayServiceImpl();
    }
}
