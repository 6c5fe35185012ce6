/*
 * Source of GeeFuncsDeploy objects: one from the parser's own bundled data, and one parsed from a
 * string the caller passes in.
 */
package com.cynoto.domain.funfilter;

import com.cynoto.domain.model.funcfilter.GeeFuncsDeploy;

public interface GeeFuncParser {
    GeeFuncsDeploy parseAssertFuncDeploy();
    GeeFuncsDeploy parseRemoteFuncDeploy(String funsStr);
}
