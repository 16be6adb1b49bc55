// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing; nothing runs this logger.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
}
