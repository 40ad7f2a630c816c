/*
 * Launched from the manifest's launcher intent; all behaviour comes from Cocos2dxActivity.
 */
package org.cocos2dx.lib.ano;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AlibiTopicActivity extends Cocos2dxActivity {
}
