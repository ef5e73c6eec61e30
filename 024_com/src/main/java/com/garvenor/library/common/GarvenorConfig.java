/*
 * A plain settings tree for the library's visuals. The root holds four sections, each null until
 * set: player widgets, the Diffuse values, falling images and floating particles. Each section is
 * a bean whose setters store values without checks. The one exception is Floater.setColors, which
 * also parses a comma list of hex colours into ints kept beside the raw string. Diffuse is the
 * only section whose fields start with nonzero values.
 */
package com.garvenor.library.common;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here builds default sections, so every getter on the root returns null until its setter
 * has been called.
 */
public class GarvenorConfig {
    private Music music;
    private Diffuse diffuse;
    private Falling falling;
    private Floater floater;

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public Diffuse getDiffuse() {
        return diffuse;
    }

    public void setDiffuse(Diffuse diffuse) {
        this.diffuse = diffuse;
    }

    public Falling getFalling() {
        return falling;
    }

    public void setFalling(Falling falling) {
        this.falling = falling;
    }

    public Floater getFloater() {
        return floater;
    }

    public void setFloater(Floater floater) {
        this.floater = floater;
    }

    /**
     * Settings for floating particles. colorList has no setter of its own and is derived only from
     * the string given to setColors.
     */
    public static class Floater {
        private int density;
        private int radius;
        private int width;
        private int speed;
        private int scale;
        private String colors;
        private String image;
        private String moveStrategy;
        /**
         * Stays null if setColors is never called. A later call with null or an empty string
         * leaves the previous list in place.
         */
        private List<Integer> colorList;

        public int getDensity() {
            return density;
        }

        public void setDensity(int density) {
            this.density = density;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public String getColors() {
            return colors;
        }

        /**
         * Splits on commas, trims each part and parses only the parts that start with '#'. Other
         * parts are dropped without notice, so "#FF0000, red ,#00FF00" yields two ints while the
         * raw string is kept as given. A part such as "#zz" makes Color.parseColor throw
         * IllegalArgumentException. In that case colorList has already been replaced by a partial
         * list, and colors keeps its old value.
         */
        public void setColors(String colors) {
            if (colors != null && !"".equals(colors)) {
                // A new list on each call, so a second call replaces the earlier colours rather
                // than adding to them.
                colorList = new ArrayList<>();
                String[] colorArray = colors.split(",");
                for (String color : colorArray) {
                    if (color.trim().startsWith("#")) {
                        colorList.add(Color.parseColor(color.trim()));
                    }
                }
            }
            // Stored even when no part parsed. For example "red" gives a non-empty getColors but
            // an empty getColorList.
            this.colors = colors;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMoveStrategy() {
            return moveStrategy;
        }

        public void setMoveStrategy(String moveStrategy) {
            this.moveStrategy = moveStrategy;
        }

        public List<Integer> getColorList() {
            return colorList;
        }
    }

    /**
     * Settings for falling images. Every field is zero or null until set, and nothing here limits
     * their ranges.
     */
    public static class Falling {
        private int scale;
        private int density;
        private int speed;
        private String image;

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public int getDensity() {
            return density;
        }

        public void setDensity(int density) {
            this.density = density;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Colour strings are stored unparsed. The numeric fields start at 150, 3, 255 and 5, so a
     * Diffuse section that is created but left unset still has usable sizes.
     */
    public static class Diffuse {
        private String color;
        private String coreColor;
        private double coreRadius = 150;
        private int diffuseWidth = 3;
        /**
         * Boxed, so setMaxWidth(null) is accepted, and any code that later unboxes it to int gets
         * a NullPointerException.
         */
        private Integer maxWidth = 255;
        private int diffuseSpeed = 5;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCoreColor() {
            return coreColor;
        }

        public void setCoreColor(String coreColor) {
            this.coreColor = coreColor;
        }

        public double getCoreRadius() {
            return coreRadius;
        }

        public void setCoreRadius(double coreRadius) {
            this.coreRadius = coreRadius;
        }

        public int getDiffuseWidth() {
            return diffuseWidth;
        }

        public void setDiffuseWidth(int diffuseWidth) {
            this.diffuseWidth = diffuseWidth;
        }

        public Integer getMaxWidth() {
            return maxWidth;
        }

        public void setMaxWidth(Integer maxWidth) {
            this.maxWidth = maxWidth;
        }

        public int getDiffuseSpeed() {
            return diffuseSpeed;
        }

        public void setDiffuseSpeed(int diffuseSpeed) {
            this.diffuseSpeed = diffuseSpeed;
        }
    }

    /**
     * Groups the player widget settings for the title, seek bar and filter. Each part is null
     * until set.
     */
    public static class Music {
        private MusicTitle musicTitle;
        private MusicSeekBar musicSeekBar;
        private MusicFilter musicFilter;

        public MusicTitle getMusicTitle() {
            return musicTitle;
        }

        public void setMusicTitle(MusicTitle musicTitle) {
            this.musicTitle = musicTitle;
        }

        public MusicSeekBar getMusicSeekBar() {
            return musicSeekBar;
        }

        public void setMusicSeekBar(MusicSeekBar musicSeekBar) {
            this.musicSeekBar = musicSeekBar;
        }

        public MusicFilter getMusicFilter() {
            return musicFilter;
        }

        public void setMusicFilter(MusicFilter musicFilter) {
            this.musicFilter = musicFilter;
        }

        public static class MusicFilter {
            private int filterSize;
            private int filterTime;

            public int getFilterSize() {
                return filterSize;
            }

            public void setFilterSize(int filterSize) {
                this.filterSize = filterSize;
            }

            public int getFilterTime() {
                return filterTime;
            }

            public void setFilterTime(int filterTime) {
                this.filterTime = filterTime;
            }
        }

        /**
         * All colours are held as strings. Unlike Floater.setColors, nothing here parses or checks
         * them, and textSize is zero until set.
         */
        public static class MusicSeekBar {
            private String bgColor;

            private String secondBgColor;

            private String progressColor;

            private String thumbColor;

            private int textSize;

            private String textColor;

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getSecondBgColor() {
                return secondBgColor;
            }

            public void setSecondBgColor(String secondBgColor) {
                this.secondBgColor = secondBgColor;
            }

            public String getProgressColor() {
                return progressColor;
            }

            public void setProgressColor(String progressColor) {
                this.progressColor = progressColor;
            }

            public String getThumbColor() {
                return thumbColor;
            }

            public void setThumbColor(String thumbColor) {
                this.thumbColor = thumbColor;
            }

            public int getTextSize() {
                return textSize;
            }

            public void setTextSize(int textSize) {
                this.textSize = textSize;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }
        }

        /**
         * Title text settings: size is zero and colour is null until set.
         */
        public static class MusicTitle {
            private int textSize;
            private String textColor;

            public int getTextSize() {
                return textSize;
            }

            public void setTextSize(int textSize) {
                this.textSize = textSize;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }
        }
    }

}
