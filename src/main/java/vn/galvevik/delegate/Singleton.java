/*
 * Holds one shared instance that collects LoggerObject entries and keeps the screen width and
 * height. getInstance creates the instance on its first call, and addListLogger creates the list
 * on the first add.
 */
package vn.galvevik.delegate;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.model.LoggerObject;

public class Singleton {

    public List<LoggerObject> listLogger;

    public static Singleton INSTANCE = null;

    /**
     * Width and height stay 0 until a setter is called.
     */
    public int widthScreen = 0;

    public int heightScreen = 0;

    public static Singleton getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Singleton();
        }
        return INSTANCE;
    }

    public void addListLogger(LoggerObject loggerObject) {
        // getListLogger returns null until this first add creates the list.
        if (listLogger == null) {
            listLogger = new ArrayList<>();
        }
        listLogger.add(loggerObject);
    }

    public int getHeightScreen() {
        return heightScreen;
    }

    public List<LoggerObject> getListLogger() {
        return listLogger;
    }

    public int getWidthScreen() {
        return widthScreen;
    }

    public void setHeightScreen(int heightScreen) {
        this.heightScreen = heightScreen;
    }

    public void setWidthScreen(int widthScreen) {
        this.widthScreen = widthScreen;
    }
}
