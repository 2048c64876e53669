/*
 * Holds the game's settings and progress in one lazily created instance split across two stores.
 * Display and gameplay options (colors, difficulty, speed, ball size, selected ball, ads flag,
 * high score) live in libGDX Preferences and are read from it on every getter call. Level, score,
 * coins and the unlocked item list are kept in fields and stored in a local binary file, with each
 * integer offset by a random key. Setters on either side change only memory or pending Preferences
 * until save writes the file and flushes the Preferences.
 */
package com.quatanex.masterjuggler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class GamePreferences {
    /**
     * Resolved with Gdx.files.local; whether this file exists decides if the constructor loads
     * saved progress or creates defaults.
     */
    private static final String DATA_PATH = "data.bin";
    private static GamePreferences instance;

    private static Preferences prefs;

    private int currentLevel;
    private int currentCoins;
    private int currentScore;

    /**
     * Kept only in memory and never written to either store, so it starts at 1 for each new
     * instance.
     */
    private int selectedLevel = 1;

    /**
     * Holds 1-based item numbers in its first unlockListLength slots; it is allocated with
     * GameItems.UNLOCKABLES slots and the unused ones stay 0.
     */
    private int[] unlockList;
    private int unlockListLength;

    /**
     * Reusable flag buffer that getUnlockArray clears and refills on each call.
     */
    private int[] unlockArray;

    private static final float BALL_SIZE_SMALL = 1f;
    private static final float BALL_SIZE_LARGE = 1.25f;
    private static final float BALL_SIZE_XLARGE = 1.75f;

    /**
     * The Preferences defaults are written only when the data file is missing; if the file exists,
     * the Preferences keep whatever they already hold.
     */
    private GamePreferences(){
        prefs = Gdx.app.getPreferences("MasterJuggler");

        if(!Gdx.files.local(DATA_PATH).exists()) {


            generateDefaultValues();
            prefs.putString("version", "0.1");
            prefs.putString("backgroundColor", "b0ffffff");
            prefs.putInteger("difficulty",1);
            prefs.putString("touchColor", "ff69b4ff");
            prefs.putInteger("selectedBall", 0);
            prefs.putInteger("speed", 1);
            prefs.putInteger("ballSize", 1);

            prefs.putInteger("showAds", 1);

            prefs.putInteger("highscores", 0);

            prefs.flush();

        } else {
            // There is the encoded preference data file
            readEncodedData();
        }
        // Allocated after either branch because its size depends only on GameItems.UNLOCKABLES,
        // not on saved data.
        unlockArray = new int[GameItems.UNLOCKABLES];
    }

    /**
     * Starts a new profile at level 1 with only item 1 unlocked, then writes it to the data file
     * at once so the next launch takes the load path.
     */
    private void generateDefaultValues(){
        currentLevel = 1;
        currentScore = 0;
        currentCoins = 0;

        unlockListLength = 1;
        unlockList = new int[GameItems.UNLOCKABLES];
        unlockList[0] = 1;
        for(int i = 0 ; i < unlockListLength; i++){
            unlockList[i] = i+1;
        }

        writeEncodedData();
    }

    /**
     * The first call reads or creates the data file and Preferences; later calls return the same
     * object, so every caller shares one set of in-memory values.
     */
    public static GamePreferences getInstance(){
        if(instance == null){
            instance = new GamePreferences();
        }
        return instance;
    }

    public String getVersion() {
        return prefs.getString("version");
    }

    public void putVersion(String v) {
        prefs.putString("version", v);
    }

    public int getDifficulty(){
        return prefs.getInteger("difficulty");
    }

    public void putDifficulty(int d){
        prefs.putInteger("difficulty", d);
    }

    /**
     * Like putLevels and putNewScores, this changes only the field; the value reaches disk on the
     * next save or writeEncodedData.
     */
    public void putCoins(int c){
        currentCoins = c;
    }

    public int getCoins(){
        return currentCoins;
    }

    public int getLevels(){
        return currentLevel;
    }

    public void putLevels(int l){
        currentLevel = l;
    }

    public int getHighScores(){
        return prefs.getInteger("highscores");
    }

    public void putHighScores(int hs){
        prefs.putInteger("highscores", hs);
    }

    public int getNewScores(){
        return currentScore;
    }

    public void putNewScores(int s){
        currentScore = s;
    }

    public int getAds(){
        return prefs.getInteger("showAds");
    }

    public void putAds(int a){
        prefs.putInteger("showAds", a);
    }

    public int getSpeed(){
        return prefs.getInteger("speed");
    }

    public void setSpeed(int speed){
        prefs.putInteger("speed", speed);
    }

    public int getBallSize(){  // 0=Small, 1=Large(Default), 2=X-Large
        return prefs.getInteger("ballSize");
    }

    /**
     * Maps the stored size index to a draw scale: 0 gives 1.0, 1 gives 1.25, 2 gives 1.75, and any
     * other value falls back to 1.0.
     */
    public float getBallSizeValue(){
        float result = BALL_SIZE_SMALL;
        switch(getBallSize()){
            case 0:result=BALL_SIZE_SMALL;break;
            case 1:result=BALL_SIZE_LARGE;break;
            case 2:result=BALL_SIZE_XLARGE;break;
            default:result=BALL_SIZE_SMALL;break;
        }
        return result;
    }

    public void setBallSize(int size){
        prefs.putInteger("ballSize", size);
    }

    public Color getBackgroundColor(){
        return Color.valueOf(prefs.getString("backgroundColor"));
    }

    /**
     * Stored as the hex string from Color.toString, which getBackgroundColor parses back with
     * Color.valueOf.
     */
    public void setBackgroundColor(Color color){
        prefs.putString("backgroundColor", color.toString());
    }

    public Color getTouchColor(){
        return Color.valueOf(prefs.getString("touchColor"));
    }

    public void setTouchColor(Color color){
        prefs.putString("touchColor", color.toString());
    }

    /**
     * Returns the live backing array, including the zero slots past the unlocked count.
     */
    public int[] getUnlockList(){
        return unlockList;
    }

    /**
     * An item already in the list is ignored; a new one is appended after the last used slot, so
     * the list keeps insertion order.
     */
    public void addUnlockItem(int unlock){
        for(int i = 0 ; i < unlockListLength ; i++){
            if(unlockList[i] == unlock){
                return;
            }
        }

        unlockList[unlockListLength] = unlock;
        unlockListLength+=1;
    }

    /**
     * Marks items 1 through GameItems.UNLOCKABLES as unlocked, filling every slot.
     */
    public void unlockAll(){
        for(int i = 0 ; i < GameItems.UNLOCKABLES ; i++){
            unlockList[i] = i+1;
        }
        unlockListLength = GameItems.UNLOCKABLES;
    }

    /**
     * Converts the 1-based list to 0/1 flags by index: with items 1 and 3 unlocked, slots 0 and 2
     * become 1. The same array is returned each time, so an earlier result changes on the next
     * call.
     */
    public int[] getUnlockArray(){
        Arrays.fill(unlockArray, 0);
        for(int i=0 ; i < unlockListLength; i++){
            int pos = unlockList[i]-1;
            unlockArray[pos] = 1;
        }
        return unlockArray;
    }

    public boolean isUnlocked(int index){
        for(int i = 0 ; i < unlockListLength ; i++){
            if(unlockList[i] == index){
                return true;
            }
        }
        return false;
    }

    public int getSelectedBall(){
        return prefs.getInteger("selectedBall");
    }

    public void setSelectedBall(int i){
        prefs.putInteger("selectedBall", i);
    }

    public int getSelectedLevel(){
        return selectedLevel;
    }

    public void setSelectedLevel(int l){
        selectedLevel = l;
    }

    /**
     * Writes in order the key, then level, score and coins each plus the key, then the unlocked
     * count without the key, then each item plus the key. With key 437 and level 3 the file stores
     * 440. readEncodedData must read fields in this same order.
     */
    public void writeEncodedData(){
        int key;
        FileHandle fh = Gdx.files.local(DATA_PATH);
        key = MasterJuggler.getRandomizer().nextInt(1000);

        // write(false) replaces the file's contents instead of appending.
        DataOutputStream os = new DataOutputStream(fh.write(false));
        try {
            os.writeInt(key);
            os.writeInt(currentLevel+key);
            os.writeInt(currentScore+key);
            os.writeInt(currentCoins+key);

            os.writeInt(unlockListLength);

            for(int i = 0 ; i < unlockListLength; i++){
                os.writeInt(unlockList[i]+key);
            }
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts the leading key from each field: 440 minus 437 gives level 3. The count is read as
     * stored, and list slots past it stay 0. On an IOException the trace is printed and fields
     * read so far keep their values.
     */
    public void readEncodedData(){
        FileHandle fh = Gdx.files.local(DATA_PATH);

        DataInputStream is = new DataInputStream(fh.read());
        try {
            int key = is.readInt();

            currentLevel = is.readInt()-key;
            currentScore = is.readInt()-key;
            currentCoins = is.readInt()-key;

            unlockListLength = is.readInt();
            unlockList = new int[GameItems.UNLOCKABLES];
            for(int i = 0 ; i < unlockListLength; i++){
                unlockList[i] = is.readInt()-key;
            }

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes both stores; setters called without a later save leave Preferences changes pending
     * and the binary fields unsaved.
     */
    public void save(){
        writeEncodedData();
        prefs.flush();
    }
}
