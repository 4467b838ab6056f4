// Stand-in for the meeting SDK's build settings (us.zoom.videomeetings.AppBuildConfig, generated, not in
// the tree): the build target, 0 = the China build.
package us.zoom.videomeetings;

public class AppBuildConfig {
    public static final int BUILD_TARGET = 0;
}
